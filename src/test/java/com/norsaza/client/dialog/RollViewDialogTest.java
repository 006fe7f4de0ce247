/*
 * Shows RollViewDialog over a bare Activity with a PerformClick callback that records each boolean
 * it receives. Closing through iv_close must dismiss the dialog without any callback, while iv_sub
 * must call back exactly once with true and then dismiss the dialog.
 */
package com.norsaza.client.dialog;

import android.app.Activity;

import com.norsaza.client.AppTest;
import com.norsaza.client.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** RollViewDialog: the picture pop-up whose button reports back and whose cross only closes it. */
public class RollViewDialogTest extends AppTest {

    @Test
    public void buttonReportsThenClosesAndCrossOnlyCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> clicks = new ArrayList<>();
        RollViewDialog.PerformClick report = new RollViewDialog.PerformClick() {
            @Override
            public void click(boolean shareType) {
                clicks.add(shareType);
            }
        };

        RollViewDialog dialog = new RollViewDialog(host, report);
        dialog.show();
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(clicks.isEmpty());

        // A new dialog is built because the first one was dismissed; the same callback and list
        // are reused, so the size check counts calls across both dialogs.
        RollViewDialog again = new RollViewDialog(host, report);
        again.show();
        again.findViewById(R.id.iv_sub).performClick();
        assertEquals(1, clicks.size());
        assertTrue(clicks.get(0));
        assertFalse(again.isShowing());
    }
}

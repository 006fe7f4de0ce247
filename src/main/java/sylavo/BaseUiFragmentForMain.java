package sylavo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment over BaseHttpFragmentForMain, like BaseUiFragmentForShop: inflates getLayout() once,
 * calls initItems on it and reuses that view across later onCreateView calls. The status bar is
 * styled by the base fragment's onCreate.
 */
public abstract class BaseUiFragmentForMain extends BaseHttpFragmentForMain {
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initItems runs only on first inflation, once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(getLayout(), container, false);
            initItems(rootView);
        } else {
            // A reused view may still be attached to its old container, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    public abstract int getLayout();

    public abstract void initItems(View v);
}

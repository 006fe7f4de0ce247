/*
 * Exercises the me tab of MainActivity and the screens it opens (settings, name and e-mail edits,
 * addresses with the region wheels, favourites, footprints, coupons and news) against the stub
 * server's User objects. Tests fill those objects before building a screen and inspect them after
 * an action. Each hop taps a view, takes the one intent the activity recorded and builds the named
 * activity from it with Robolectric. Lists get rows either by measuring and laying out a
 * RecyclerView or by binding holders by hand. Server replies are awaited with waitFor from
 * AppTest.
 */
package com.norsaza.client.activity.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norsaza.client.AppTest;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.R;
import com.norsaza.client.activity.home.goodlist.GoodListActivity;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.activity.person.collection.CollectionListActivity;
import com.norsaza.client.activity.person.collection.FootListActivity;
import com.norsaza.client.activity.person.customer.CustomerActivity;
import com.norsaza.client.activity.person.news.MessageListActivity;
import com.norsaza.client.activity.person.news.MyMoneyActivity;
import com.norsaza.client.activity.person.news.NewsActivity;
import com.norsaza.client.activity.person.personinfo.PersonAddressInfoActivity;
import com.norsaza.client.activity.person.personinfo.PersonAddressListActivity;
import com.norsaza.client.activity.person.personinfo.PersonEditActivity;
import com.norsaza.client.activity.person.personinfo.PersonInfoActivity;
import com.norsaza.client.activity.person.personinfo.PersonInfoNewActivity;
import com.norsaza.client.activity.person.personinfo.PersonSettingActivity;
import com.norsaza.client.activity.person.personinfo.PersonNameEditActivity;
import com.norsaza.client.activity.person.yhq.YhqAactivity;
import com.norsaza.client.activity.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import backend.User;
import sylavo.appTools.ACache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab and the screens it opens. */
public class PersonCenterTest extends AppTest {

    // ---------------------------------------------------------------- helpers

    /** Opens the main screen on the me tab and waits for the profile and counters. */
    private static PersonFragmentNew openMeTab(MainActivity activity, User user) {
        // Tapping the third tab, which needs a login, makes the pager create the me fragment, so
        // the fragment list is scanned only after the click.
        activity.findViewById(R.id.btn_tab3).performClick();
        PersonFragmentNew me = null;
        // The loop does not stop at a match, so if several PersonFragmentNew instances are
        // attached, the last one found is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonFragmentNew) {
                me = (PersonFragmentNew) f;
            }
        }
        assertNotNull(me);
        // Copied to a final local because the lambda below cannot capture me, which the loop
        // reassigns.
        final PersonFragmentNew tab = me;
        // The phone appears in the tel field only after the profile reply is bound, so this wait
        // also means the tab has loaded.
        waitFor(() -> user.phone.equals(tab.tel.getText().toString()));
        return me;
    }

    /** Taps the view and starts the activity it asked for. */
    private static <T extends Activity> T follow(Activity from, View tap, Class<T> expected) {
        // Gives the activity itself; callers that later need pause and resume use followed to keep
        // the controller.
        return followed(from, tap, expected).get();
    }

    private static <T extends Activity> ActivityController<T> followed(Activity from, View tap, Class<T> expected) {
        tap.performClick();
        // Taking the intent consumes it, so two follows from the same screen check two different
        // taps in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume, so the new screen sends its first requests as it
        // would on device.
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** Taps the view and runs what it posted (toasts go through a handler). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs what the click posted, so a validation toast is already the
        // latest when the caller checks it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The first view under root whose text is exactly text. */
    private static TextView text(View root, String text) {
        // Depth-first search in child order that matches the whole text exactly; it returns null
        // when no view under root matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Each child subtree is searched fully before the next child, so the first match in
            // layout order is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv_gdlist);
        // A RecyclerView creates row holders only when laid out; the fixed 1080 by 4000 size
        // leaves room for the rows these tests use. Each call lays it out again, so rows reflect
        // the adapter's current data.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // This is null for a position not laid out or not in the adapter; the assertion names the
        // missing position.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static void confirmDialog() {
        // The confirmation must be the most recently shown dialog, so this is called right after
        // the tap that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvOk).performClick();
    }

    private static User.Footprint footprint(String productId, long viewedAt) {
        User.Footprint f = new User.Footprint();
        f.productId = productId;
        f.viewedAt = viewedAt;
        return f;
    }

    /**
     * receivedAt is set to now; the coupon id and state are all that the tests vary.
     */
    private static User.UserCoupon coupon(String couponId, String status) {
        User.UserCoupon c = new User.UserCoupon();
        c.couponId = couponId;
        c.status = status;
        c.receivedAt = System.currentTimeMillis();
        return c;
    }

    /**
     * Always a Zhejiang, Hangzhou, Xihu address with fixed codes and names; the wheel test copies
     * these into the form's bean and expects the wheels to land on the same rows.
     */
    private static User.Address address(String id, String linkman, int isDefault) {
        User.Address a = new User.Address();
        a.id = id;
        a.linkman = linkman;
        a.mobile = "13900000000";
        a.province = "330000";
        a.provinceName = "浙江省";
        a.city = "330100";
        a.cityName = "杭州市";
        a.county = "330106";
        a.countyName = "西湖区";
        a.detailAddress = "文三路1号";
        a.isDefualt = isDefault;
        return a;
    }

    /** Opens the address picker popup of the address screen and returns its root. */
    private static View openPicker(PersonAddressInfoActivity screen) {
        screen.findViewById(R.id.ll_address).performClick();
        // The picker is a popup rather than a dialog, so its view is taken from the application's
        // latest popup window.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Drags the wheel a few pixels at a time, as a slow finger would, until the row at target is in the middle. */
    private static void drag(WheelView wheel, int target) {
        // Events are built from one made-up clock that steps 1000 ms at a time, so the drag does
        // not depend on real elapsed time.
        long t = SystemClock.uptimeMillis();
        float y = 500;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // Moving the finger up (negative step) brings later rows to the middle. Example: from row
        // 0 to row 10, y runs 500, 490, 480 and so on until the current row reads 10.
        float step = wheel.getCurrentItem() < target ? -10 : 10;
        // At most 1000 moves of 10 px, about 10000 px, then the loop gives up and the assertions
        // below report the miss.
        for (int i = 0; i < 1000 && wheel.getCurrentItem() != target; i++) {
            // A whole second between moves keeps the release speed low, so the wheel settles near
            // the finger rather than flinging on.
            t += 1000;
            y += step;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        t += 1000;
        // The finger lifts where the last move left it, so the wheel's settling starts from the
        // row already in the middle.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y, 0));
        // the wheel settles on the row, frame by frame, and then leaves the main thread idle
        org.robolectric.shadows.ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
        // Tasks run one at a time until the looper is idle, capped at 1000, so a wheel that keeps
        // posting frames fails instead of hanging.
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
        assertEquals(target, wheel.getCurrentItem());
    }

    /** Position of a name in the wheel data (assets/city.json): province, then city, then area. */
    private static int index(String... path) {
        // The file is read from the test classpath as UTF-8, so the indices match what the wheels
        // load from the same asset.
        try (java.io.InputStream in = PersonCenterTest.class.getClassLoader().getResourceAsStream("assets/city.json")) {
            org.json.JSONArray level = new org.json.JSONObject(new String(readAll(in), "UTF-8")).getJSONArray("citylist");
            // Each name is looked up in the current level; its index is kept and its "sonArea"
            // becomes the next level. Example: index("浙江省", "宁波市") returns the city's position
            // among that province's cities.
            int found = -1;
            for (String name : path) {
                found = -1;
                for (int i = 0; i < level.length(); i++) {
                    if (name.equals(level.getJSONObject(i).getString("areaName"))) {
                        found = i;
                        break;
                    }
                }
                // An assertion error is an Error, not an Exception, so a missing name escapes the
                // catch below with its message intact.
                assertTrue("no " + name, found >= 0);
                // optJSONArray gives null when a node has no "sonArea", so a path that goes deeper
                // than the data fails on the next lookup and ends in the catch.
                level = level.getJSONObject(found).optJSONArray("sonArea");
            }
            return found;
        } catch (Exception e) {
            // Parse and I/O errors are wrapped so that callers, which run inside assertions, need
            // no throws clause.
            throw new RuntimeException(e);
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read gives -1 at end of stream, which ends the loop; every chunk is appended in order.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The me tab shows the profile and the counters and links to every screen of the area. */
    @Test
    public void meTabShowsProfileCountersAndLinks() {
        User user = login("13900000801");
        // The data is put on the server's user before the screen is built, so the first load of
        // the counters already sees it.
        user.favorites.addAll(Arrays.asList("2001", "2003", "2005"));
        user.footprints.add(footprint("2001", 1000));
        user.footprints.add(footprint("2002", 2000));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonFragmentNew me = openMeTab(main, user);
        waitFor(() -> "3".equals(me.tv_collection.getText().toString()));
        assertEquals("2", me.tv_foot.getText().toString());
        // No coupons are added here, so the 2 comes from coupons the user already holds after
        // login.
        assertEquals("2", me.tv_yhq.getText().toString());

        me.ll_address.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonAddressListActivity.class.getName(), intent.getComponent().getClassName());
        // Opened from the me tab, the address list gets fromType 1; the pick test opens it with 2
        // instead.
        assertEquals(1, intent.getIntExtra("fromType", 0));
        Object[][] links = {
                {me.ll_collection, CollectionListActivity.class},
                {me.ll_foot, FootListActivity.class},
                {me.ll_yhq, YhqAactivity.class},
                {me.btn_right, NewsActivity.class},
                {me.ll_setting, PersonInfoActivity.class},
        };
        // Each click's intent is taken in turn, so a link that starts nothing fails on the null
        // and a wrong target fails the name check.
        for (Object[] link : links) {
            ((View) link[0]).performClick();
            assertEquals(((Class<?>) link[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Account settings show the profile; the name is changed on the server; logging out ends the session. */
    @Test
    public void accountSettingsEditNameAndLogOut() {
        User user = login("13900000802");
        // Kept before logout so the server side can be checked once the app has dropped it.
        String token = NorsaZaApplication.getInstance().getToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonFragmentNew me = openMeTab(main, user);

        PersonInfoActivity settings = follow(main, me.ll_setting, PersonInfoActivity.class);
        TextView tel = (TextView) settings.findViewById(R.id.tv_tel);
        waitFor(() -> user.phone.equals(tel.getText().toString()));

        // The controller is kept so the info screen can be paused and resumed after the name is
        // saved.
        ActivityController<PersonInfoNewActivity> infoScreen = followed(settings, settings.findViewById(R.id.ll_tel), PersonInfoNewActivity.class);
        PersonInfoNewActivity info = infoScreen.get();
        assertEquals(user.phone, ((TextView) info.findViewById(R.id.tv_tel)).getText().toString());
        // Both follows start from the info screen, and each takes only the intent of its own tap,
        // so the order of these lines matters.
        PersonSettingActivity account = follow(info, info.findViewById(R.id.ll_tel), PersonSettingActivity.class);
        assertEquals(user.phone, ((TextView) account.findViewById(R.id.tv_tel)).getText().toString());
        PersonNameEditActivity edit = follow(info, info.findViewById(R.id.ll_name), PersonNameEditActivity.class);
        EditText name = (EditText) edit.findViewById(R.id.et_name);
        // With no name set, the edit field starts with the phone number.
        assertEquals(user.phone, name.getText().toString());
        name.setText("王小明");
        edit.findViewById(R.id.tv_save).performClick();
        // The editor finishes only after the server has taken the name, so the user object is
        // already updated when the wait ends.
        waitFor(edit::isFinishing);
        assertEquals("王小明", user.userName);

        // back on the info screen the new name shows
        infoScreen.pause().resume();
        TextView shown = (TextView) info.findViewById(R.id.tv_name);
        waitFor(() -> "王小明".equals(shown.getText().toString()));

        settings.findViewById(R.id.ll_login_out).performClick();
        confirmDialog();
        waitFor(settings::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Logout leaves an empty string under the token key instead of removing it.
        assertEquals("", ACache.get(settings).getAsString(LoginActivity.LOGIN_TOKEN));
        assertNull(server.getUsers().byToken(token));
    }

    /** Rule: the e-mail row edits the e-mail; a malformed one is refused and the screen stays. Clearing the cache empties it. */
    @Test
    public void emailIsCheckedAndCacheIsCleared() throws Exception {
        User user = login("13900000803");
        // Built directly, not through the main screen, since the settings screen loads the profile
        // itself.
        PersonInfoActivity settings = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        TextView tel = (TextView) settings.findViewById(R.id.tv_tel);
        waitFor(() -> user.phone.equals(tel.getText().toString()));
        assertEquals("无", ((TextView) settings.findViewById(R.id.tv_email)).getText().toString());

        PersonEditActivity edit = follow(settings, settings.findViewById(R.id.ll_email), PersonEditActivity.class);
        assertEquals("邮箱", ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());
        EditText value = (EditText) edit.findViewById(R.id.et_value);
        value.setText("wang.example");
        tap(edit, R.id.tv_submit);
        // The malformed address is refused on the device: the screen stays and the server's user
        // gets no e-mail.
        waitFor(() -> "邮箱格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertNull(user.email);

        value.setText("wang@shop.test");
        // A valid value needs no toast check, so a plain click and the wait for finishing are
        // enough.
        edit.findViewById(R.id.tv_submit).performClick();
        waitFor(edit::isFinishing);
        assertEquals("wang@shop.test", user.email);

        // 4096 zero bytes give the cache something to clear; the file's absence afterwards shows
        // the clear reached the cache directory.
        File junk = new File(settings.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        settings.findViewById(R.id.ll_hc).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button is found by its text, the app's OK string, inside the dialog's
        // window.
        text(dialog.getWindow().getDecorView(), settings.getString(R.string.app_ok)).performClick();
        assertFalse(junk.exists());
        assertEquals("", ((TextView) settings.findViewById(R.id.tv_hc)).getText().toString());
    }

    /** An address is added with the province and city wheel (once refused for an empty name), listed, picked for an order and deleted. */
    @Test
    public void addressesAddListPickAndDelete() {
        User user = login("13900000804");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonFragmentNew me = openMeTab(main, user);
        ActivityController<PersonAddressListActivity> listScreen = followed(main, me.ll_address, PersonAddressListActivity.class);
        PersonAddressListActivity list = listScreen.get();
        // Settling lets the empty list's first load finish before the add form is opened from it.
        settle();

        PersonAddressInfoActivity form = follow(list, list.findViewById(R.id.tv_add_address), PersonAddressInfoActivity.class);
        ((EditText) form.findViewById(R.id.tv_tel)).setText("13900000804");
        ((EditText) form.findViewById(R.id.et_address)).setText("中山东路8号");
        View picker = openPicker(form);
        WheelView province = (WheelView) picker.findViewById(R.id.wv_address_province);
        WheelView city = (WheelView) picker.findViewById(R.id.wv_address_city);
        WheelView area = (WheelView) picker.findViewById(R.id.wv_address_area);
        // Wheels are turned province first, then city, then area, because each wheel's rows come
        // from the row chosen on the wheel before.
        drag(province, index("浙江省"));
        drag(city, index("浙江省", "宁波市"));
        drag(area, index("浙江省", "宁波市", "江北区"));
        picker.findViewById(R.id.btn_myinfo_sure).performClick();
        // The label joins the three chosen names without separators.
        assertEquals("浙江省宁波市江北区", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());

        // the name is still empty: refused before anything is sent
        tap(form, R.id.ll_goto);
        assertEquals("收货人姓名不能为空!", ShadowToast.getTextOfLatestToast());
        settle();
        // Even after settling, the server has no address, so the refusal happened before any
        // request.
        assertTrue(user.addresses.isEmpty());

        ((EditText) form.findViewById(R.id.tv_name)).setText("李四");
        ((CheckBox) form.findViewById(R.id.cb_address_default)).setChecked(true);
        form.findViewById(R.id.ll_goto).performClick();
        waitFor(form::isFinishing);
        // The codes saved next to each name are the ones the wheel data pairs with the picked
        // rows, so names and codes must agree.
        assertEquals(1, user.addresses.size());
        User.Address saved = user.addresses.get(0);
        assertEquals("李四", saved.linkman);
        assertEquals("330000", saved.province);
        assertEquals("宁波市", saved.cityName);
        assertEquals("330200", saved.city);
        assertEquals("江北区", saved.countyName);
        assertEquals("330205", saved.county);
        assertEquals(1, saved.isDefualt);

        // Added straight to the server with default flag 2, so the list gets a second row marked
        // differently.
        user.addresses.add(address("9001", "张三", 2));
        // Resuming makes the list screen reload from the server, which picks up both addresses.
        listScreen.pause().resume();
        ListView rows = (ListView) list.findViewById(R.id.rv_address_list);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // Rows are taken from the adapter with getView, so no layout of the ListView is needed.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("李四", ((TextView) first.findViewById(R.id.tv_address_linkman)).getText().toString());
        assertEquals("浙江省宁波市江北区中山东路8号", ((TextView) first.findViewById(R.id.tv_address_detail)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_address_default).getVisibility());

        // confirming its wheels unchanged in the edit form keeps its area
        PersonAddressInfoActivity firstForm = follow(list, first.findViewById(R.id.ll_address_edit), PersonAddressInfoActivity.class);
        // The picker is confirmed without touching the wheels; the assertion checks that the
        // county code survives that round trip.
        openPicker(firstForm).findViewById(R.id.btn_myinfo_sure).performClick();
        firstForm.findViewById(R.id.ll_goto).performClick();
        waitFor(firstForm::isFinishing);
        assertEquals("330205", user.addresses.get(0).county);

        // picking one for an order returns it
        Intent pick = new Intent(main, PersonAddressListActivity.class).putExtra("fromType", 2)
                .putExtra("addressData", new com.norsaza.client.activity.person.bean.AddressList.DataBean());
        PersonAddressListActivity picker2 = Robolectric.buildActivity(PersonAddressListActivity.class, pick).setup().get();
        ListView pickRows = (ListView) picker2.findViewById(R.id.rv_address_list);
        waitFor(() -> pickRows.getAdapter().getCount() == 2);
        // Position 1 is the second address, so the result must carry id 9001.
        pickRows.performItemClick(pickRows.getAdapter().getView(1, null, pickRows), 1, 1);
        assertTrue(picker2.isFinishing());
        // The pick is reported through the result code, which must equal REQUEST_ADDRESS.
        assertEquals(PersonAddressListActivity.REQUEST_ADDRESS, shadowOf(picker2).getResultCode());
        assertEquals("9001", ((com.norsaza.client.activity.person.bean.AddressList.DataBean)
                shadowOf(picker2).getResultIntent().getSerializableExtra("addressData")).getId());

        // the edit button opens the address, whose delete removes it
        View second = rows.getAdapter().getView(1, null, rows);
        PersonAddressInfoActivity editForm = follow(list, second.findViewById(R.id.ll_address_edit), PersonAddressInfoActivity.class);
        assertEquals("张三", ((EditText) editForm.findViewById(R.id.tv_name)).getText().toString());
        // The right-hand title button of the edit form deletes, and it needs the dialog's OK
        // before anything is sent.
        editForm.findViewById(R.id.nav_right_text_button).performClick();
        confirmDialog();
        waitFor(editForm::isFinishing);
        assertEquals(1, user.addresses.size());
        assertEquals("李四", user.addresses.get(0).linkman);
    }

    /** Rule: each address field is checked before saving (name, phone of 11, detail, region). */
    @Test
    public void addressFormChecksEachField() {
        User user = login("13900000805");
        // fromType 1 opens an empty form, so each check below meets blank or partly filled fields.
        PersonAddressInfoActivity form = Robolectric.buildActivity(PersonAddressInfoActivity.class,
                new Intent().putExtra("fromType", 1)).setup().get();
        ((EditText) form.findViewById(R.id.tv_name)).setText("李四");
        ((EditText) form.findViewById(R.id.tv_tel)).setText("1390000");
        tap(form, R.id.ll_goto);
        assertEquals("手机号不正确!", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.tv_tel)).setText("13900000805");
        tap(form, R.id.ll_goto);
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_address)).setText("中山东路8号");
        // With name, phone and detail filled, only the region is missing, and that check comes
        // last.
        tap(form, R.id.ll_goto);
        assertEquals("收货人地址不能为空!", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(user.addresses.isEmpty());
        assertFalse(form.isFinishing());
    }

    /** Rule: editing an address restores the wheels; changing only the city saves that city and its own first area. */
    @Test
    public void editedAddressTakesTheNewCityAndItsArea() {
        User user = login("13900000806");
        User.Address a = address("9101", "王五", 1);
        user.addresses.add(a);
        // The bean copies the server address so the form opens in edit mode with fromType 2, and
        // the save targets id 9101.
        com.norsaza.client.activity.person.bean.AddressList.DataBean bean = new com.norsaza.client.activity.person.bean.AddressList.DataBean();
        bean.setId(a.id);
        bean.setProvince(a.province);
        bean.setProvinceName(a.provinceName);
        bean.setCity(a.city);
        bean.setCityName(a.cityName);
        bean.setCounty(a.county);
        bean.setCountyName(a.countyName);
        bean.setDetailAddress(a.detailAddress);
        bean.setLinkman(a.linkman);
        bean.setMobile(a.mobile);
        bean.setIsDefualt(1);
        PersonAddressInfoActivity form = Robolectric.buildActivity(PersonAddressInfoActivity.class,
                new Intent().putExtra("fromType", 2).putExtra("addressData", bean)).setup().get();

        View picker = openPicker(form);
        WheelView province = (WheelView) picker.findViewById(R.id.wv_address_province);
        WheelView city = (WheelView) picker.findViewById(R.id.wv_address_city);
        WheelView area = (WheelView) picker.findViewById(R.id.wv_address_area);
        // Opening the picker puts each wheel on the row of the saved names, which index finds in
        // the same asset.
        assertEquals(index("浙江省"), province.getCurrentItem());
        assertEquals(index("浙江省", "杭州市"), city.getCurrentItem());
        assertEquals(index("浙江省", "杭州市", "西湖区"), area.getCurrentItem());

        // The city is set directly instead of dragged; the area wheel is left alone, so the area
        // that is saved comes from the new city's data.
        city.setCurrentItem(index("浙江省", "温州市"));
        picker.findViewById(R.id.btn_myinfo_sure).performClick();
        assertEquals("浙江省温州市鹿城区", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
        form.findViewById(R.id.ll_goto).performClick();
        waitFor(form::isFinishing);
        assertEquals(1, user.addresses.size());
        // The server updated the stored object in place, so the fields of a itself show the saved
        // change.
        assertEquals("330300", a.city);
        assertEquals("温州市", a.cityName);
        assertEquals("330302", a.county);
        assertEquals("鹿城区", a.countyName);
    }

    /** Favourites and footprints are listed from the me tab and deleted on the server. */
    @Test
    public void favouritesAndFootprintsAreListedAndDeleted() {
        User user = login("13900000807");
        user.favorites.addAll(Arrays.asList("2001", "2003"));
        user.footprints.add(footprint("2002", 1000));
        user.footprints.add(footprint("2004", 2000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonFragmentNew me = openMeTab(main, user);

        CollectionListActivity favourites = follow(main, me.ll_collection, CollectionListActivity.class);
        // list() is called inside the wait so each check lays the view out again and sees the
        // current adapter.
        waitFor(() -> list(favourites).getAdapter().getItemCount() == 2);
        RecyclerView rv = list(favourites);
        // Row 0 holds product 2003, since deleting it leaves 2001 on the server.
        assertEquals("纯棉圆领T恤", ((TextView) row(rv, 0).findViewById(R.id.tv_goods_name)).getText().toString());
        // The right-hand title button switches the list into choosing mode, which makes the choice
        // marks and delete button usable.
        favourites.findViewById(R.id.nav_right_text_button).performClick();
        row(list(favourites), 0).findViewById(R.id.iv_choice).performClick();
        favourites.findViewById(R.id.delete_tv).performClick();
        confirmDialog();
        waitFor(() -> user.favorites.size() == 1);
        assertEquals("2001", user.favorites.get(0));
        // The server changes first; the list shows one row only after it has reloaded.
        waitFor(() -> list(favourites).getAdapter().getItemCount() == 1);

        FootListActivity prints = follow(main, me.ll_foot, FootListActivity.class);
        waitFor(() -> list(prints).getAdapter().getItemCount() == 2);
        assertEquals(user.footprints.size(), 2);
        prints.findViewById(R.id.nav_right_text_button).performClick();
        // ll_check selects every row at once, so both footprints go in one delete.
        prints.findViewById(R.id.ll_check).performClick();
        prints.findViewById(R.id.delete_tv).performClick();
        confirmDialog();
        waitFor(() -> user.footprints.isEmpty());
        // Once the list is empty, the empty-state view appears in its place.
        waitFor(() -> prints.findViewById(R.id.ll_no_list).getVisibility() == View.VISIBLE);
    }

    /** Rule: after a delete the selection count starts again, so select-all selects every remaining row. */
    @Test
    public void selectAllWorksAfterADelete() {
        User user = login("13900000808");
        user.favorites.addAll(Arrays.asList("2001", "2002", "2003", "2004"));
        CollectionListActivity favourites = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        waitFor(() -> list(favourites).getAdapter().getItemCount() == 4);
        favourites.findViewById(R.id.nav_right_text_button).performClick();
        row(list(favourites), 0).findViewById(R.id.iv_choice).performClick();
        row(list(favourites), 1).findViewById(R.id.iv_choice).performClick();
        favourites.findViewById(R.id.delete_tv).performClick();
        confirmDialog();
        // Both the server and the list must be down to two before select-all, so it acts on the
        // reloaded rows.
        waitFor(() -> user.favorites.size() == 2 && list(favourites).getAdapter().getItemCount() == 2);

        favourites.findViewById(R.id.ll_check).performClick();
        // The select-all box ends up checked, which shows the count of chosen rows matched the two
        // remaining rows.
        assertTrue(((CheckBox) favourites.findViewById(R.id.cb_select)).isChecked());
        favourites.findViewById(R.id.delete_tv).performClick();
        confirmDialog();
        waitFor(() -> user.favorites.isEmpty());
    }

    private static TextView tab(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /** The coupon screen counts each state in its tab titles and lists the unused ones. */
    @Test
    public void couponTabsCountAndListByState() {
        User user = login("13900000809");
        // Both added coupons share id 803 but differ in state; only their states decide which tab
        // counts them.
        user.coupons.add(coupon("803", "used"));
        user.coupons.add(coupon("803", "expired"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonFragmentNew me = openMeTab(main, user);
        YhqAactivity coupons = follow(main, me.ll_yhq, YhqAactivity.class);
        // The unused count of 2 comes from the coupons the user holds after login, as none added
        // here is unused.
        waitFor(() -> "未使用(2)".equals(tab(coupons, R.id.tv_tab1).getText().toString()));
        assertEquals("已使用(1)", tab(coupons, R.id.tv_tab2).getText().toString());
        assertEquals("已失效(1)", tab(coupons, R.id.tv_tab3).getText().toString());

        RecyclerView unused = couponList(coupons, 0);
        waitFor(() -> unused.getAdapter() != null && unused.getAdapter().getItemCount() == 2);
    }

    private static RecyclerView couponList(YhqAactivity activity, int page) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Moving to the page and idling the looper lets the pager create and attach that page's
        // fragment before its view is read.
        pager.setCurrentItem(page);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
        return rv;
    }

    /** Rule: the used and the lost tab each list only their states and stamp them. */
    @Test
    public void usedAndLostTabsStampTheirStates() {
        User user = login("13900000810");
        // The coupons held after login are cleared, so each tab counts only the four added here.
        user.coupons.clear();
        user.coupons.add(coupon("801", "used"));
        user.coupons.add(coupon("802", "used"));
        user.coupons.add(coupon("803", "expired"));
        user.coupons.add(coupon("804", "unused"));
        YhqAactivity coupons = Robolectric.buildActivity(YhqAactivity.class).setup().get();
        waitFor(() -> "已使用(2)".equals(tab(coupons, R.id.tv_tab2).getText().toString()));

        RecyclerView used = couponList(coupons, 1);
        waitFor(() -> used.getAdapter() != null && used.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            View stamp = bound(used, i).findViewById(R.id.tv_goto_user);
            // The stamp is checked by the drawable resource its background was made from.
            assertEquals(R.drawable.coupon_yishiyong, shadowOf(stamp.getBackground()).getCreatedFromResId());
        }

        RecyclerView lost = couponList(coupons, 2);
        waitFor(() -> lost.getAdapter() != null && lost.getAdapter().getItemCount() == 1);
        View stamp = bound(lost, 0).findViewById(R.id.tv_goto_user);
        assertEquals(R.drawable.coupon_guoqu, shadowOf(stamp.getBackground()).getCreatedFromResId());
    }

    /** Row position of the list, bound by its adapter. */
    @SuppressWarnings("unchecked")
    private static View bound(RecyclerView rv, int position) {
        // The holder is created and bound directly, so the row is filled without measuring or
        // laying out the list.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        // A new holder is made on each call, so rows from earlier calls are never reused or
        // changed.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The news screen counts unread messages; notices and assets open their lists, which mark them read. */
    @Test
    public void newsListsNoticesAndAssets() {
        User user = login("13900000811");
        // The type argument puts each message under a section of the news screen: "info" counts
        // under notices and "property" under assets.
        server.getUsers().addMessage(user, "info", "售后进度", "您的退货申请已受理。");
        server.getUsers().addMessage(user, "property", "优惠券到账", "10元优惠券已放入您的账户。");
        server.getUsers().addMessage(user, "property", "优惠券到账", "30元优惠券已放入您的账户。");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonFragmentNew me = openMeTab(main, user);

        ActivityController<NewsActivity> newsScreen = followed(main, me.btn_right, NewsActivity.class);
        NewsActivity news = newsScreen.get();
        TextView infoNum = (TextView) news.findViewById(R.id.tv_info_num);
        // Notices show 2 after one was added, so the user already had one; promotions show 1 with
        // none added.
        waitFor(() -> "2".equals(infoNum.getText().toString()));
        assertEquals("2", ((TextView) news.findViewById(R.id.tv_property_num)).getText().toString());
        assertEquals("1", ((TextView) news.findViewById(R.id.tv_promotion_num)).getText().toString());

        MessageListActivity notices = follow(news, news.findViewById(R.id.ll_news_info), MessageListActivity.class);
        waitFor(() -> list(notices).getAdapter().getItemCount() == 2);
        View top = row(list(notices), 0);
        assertEquals("售后进度", ((TextView) top.findViewById(R.id.tv_message_title)).getText().toString());
        // Tapping this notice opens the customer service screen.
        top.performClick();
        assertEquals(CustomerActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());

        MyMoneyActivity assets = follow(news, news.findViewById(R.id.ll_news_property), MyMoneyActivity.class);
        waitFor(() -> list(assets).getAdapter().getItemCount() == 2);
        // The second asset row opens the coupon screen.
        row(list(assets), 1).performClick();
        assertEquals(YhqAactivity.class.getName(), shadowOf(assets).getNextStartedActivity().getComponent().getClassName());

        // Resuming reloads the counts; opening the notice and asset lists marked them read, so
        // their badges hide while promotions still show.
        newsScreen.pause().resume();
        waitFor(() -> infoNum.getVisibility() == View.GONE);
        assertEquals(View.GONE, news.findViewById(R.id.tv_property_num).getVisibility());
        assertEquals(View.VISIBLE, news.findViewById(R.id.tv_promotion_num).getVisibility());

        // the welcome promotion opens its activity's goods
        MessageListActivity promotions = follow(news, news.findViewById(R.id.ll_news_promotion), MessageListActivity.class);
        waitFor(() -> list(promotions).getAdapter().getItemCount() == 1);
        row(list(promotions), 0).performClick();
        Intent page = shadowOf(promotions).getNextStartedActivity();
        assertEquals(GoodListActivity.class.getName(), page.getComponent().getClassName());
        // The promotion row passes its target on as appLinkTypeValue, here 501.
        assertEquals("501", page.getStringExtra("appLinkTypeValue"));
    }
}

/*
 * Base fragment that tints its host activity's status bar, switches it to light mode and registers
 * the activity with the application object. It also reports page views to three analytics
 * services. Baidu and Umeng page timing opens in onResume and closes in onPause. The Sensors hooks
 * record clicks, resumes, hidden changes, view creation and visibility hints.
 */
package sylavo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.norsaza.client.NorsaZaApplication;

import sylavo.appTools.StatusBarUtil;

public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Resolves the colour through the host activity, so it works only while the fragment is
     * attached; before attach getActivity() returns null.
     */
    protected int getColor(int id) {
        return getActivity().getResources().getColor(id);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only records the click, so an override that skips super loses the event.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(getActivity());
        StatusBarUtil.statusBarLightMode(getActivity());
        // Each fragment instance calls this, so a host with several of these fragments is passed
        // to addActivity once per fragment.
        NorsaZaApplication.getInstance().addActivity(getActivity());
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        super.onResume();
        StatService.onResume(getActivity());
        // getClass() returns the concrete subclass, so each subclass is tracked as its own Umeng
        // page, and onPause passes the same name to close it.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(getActivity());
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

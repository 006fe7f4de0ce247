/*
 * Base fragment for screens that need a transparent status bar, which it applies to the host
 * activity in onCreate. It also registers that activity with the application object. Baidu and
 * Umeng page timing opens in onResume and closes in onPause, while Sensors hooks record clicks,
 * resumes, hidden changes, view creation and visibility hints.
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

public class BaseFragmentForMain extends Fragment implements View.OnClickListener {
    protected int getColor(int id) {
        // Goes through getActivity(), so calling it while the fragment is detached throws a
        // NullPointerException.
        return getActivity().getResources().getColor(id);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Overrides should call super to keep the click in Sensors tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(getActivity());
        // Runs once per fragment instance, so a host holding several of these registers
        // repeatedly.
        NorsaZaApplication.getInstance().addActivity(getActivity());
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        super.onResume();
        StatService.onResume(getActivity());
        // Uses the runtime subclass name, so pages pair with onPageEnd in onPause only because
        // both calls use the same expression.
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

/*
 * Base fragment that leaves the host's status bar untouched and only registers the host activity
 * with the application object. Its analytics follow the same pattern: Baidu and Umeng page timing
 * opens in onResume and closes in onPause. Sensors hooks record clicks, resumes, hidden changes,
 * view creation and visibility hints.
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

public class BaseFragmentForShop extends Fragment implements View.OnClickListener {
    protected int getColor(int id) {
        // Depends on getActivity(), so it fails if called before attach or after detach.
        return getActivity().getResources().getColor(id);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Base implementation only tracks; subclass overrides need super to keep tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    int type = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Repeated once per fragment instance hosted by the same activity.
        NorsaZaApplication.getInstance().addActivity(getActivity());
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        super.onResume();
        StatService.onResume(getActivity());
        // Named by the concrete subclass, matching the onPageEnd call in onPause so Umeng can pair
        // the two.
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

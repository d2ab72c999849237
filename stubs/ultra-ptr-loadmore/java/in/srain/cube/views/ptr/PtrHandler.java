// Stand-in written from the app's calls, not the real library: the handler of the pull-to-refresh fork the app
// was built with (the fork with "load more"). The frame asks checkCanDoRefresh before a pull down starts a refresh.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}

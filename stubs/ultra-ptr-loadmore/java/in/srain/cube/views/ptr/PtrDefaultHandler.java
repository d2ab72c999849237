// Stand-in written from the app's calls, not the real library: the default handler of the pull-to-refresh fork the
// app was built with. A pull down may refresh when the content can't scroll up any further.
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}

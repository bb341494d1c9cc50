package app.ui.base;

import androidx.viewbinding.ViewBinding;

/**
 * BaseFragment for screens that set up their views once the view model exists: initViews runs
 * first, then initCallbacks, both after the view model has been created and started.
 */
public abstract class BaseNeoFragment extends BaseFragment<BaseViewModel, ViewBinding> {

    protected BaseNeoFragment(boolean showToolbar) {
        super(showToolbar);
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected void setupListeners() {
        initViews();
        initCallbacks();
    }

    protected void initViews() {
    }

    protected abstract void initCallbacks();
}

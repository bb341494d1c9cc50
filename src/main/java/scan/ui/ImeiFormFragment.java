/*
 * Presents a form whose connect button passes the etNrcImei text, the etNrcPassword text and the
 * cbSaveEnterData state to the view model's connectDevice. The view model comes from a provider
 * owned by the parent fragment. Two observers tied to the view lifecycle feed results back into
 * the form. Message events become a short error on ilNrcImei. Each emitted set of remembered items
 * is loaded into the autocomplete adapter of etNrcImei, whose item action asks the view model to
 * forget that entry.
 */
package scan.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseFragment;
import app.binding.NetworkFragmentBinding;
import app.ui.MessageEvent;
import ui.feedback.TextInputErrorsKt;
import app.tracker.TextIconItem;
import lists.TextIconAdapter;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.scan_fragments.view_models.ScanViewModel;

/**
 * Fragment for entering an IMEI and password to connect to a device.
 */
public final class ImeiFormFragment extends BaseFragment<ScanViewModel, NetworkFragmentBinding> {

    /**
     * The factory's constructor is private, so this field is the only factory instance and the
     * only way to call create.
     */
    public static final ImeiFormFactory factory = new ImeiFormFactory();

    public static final class ImeiFormFactory {

        private ImeiFormFactory() {

        }

        public ImeiFormFragment create() {
            return new ImeiFormFragment();
        }
    }

    public ImeiFormFragment() {
        super(false);
    }

    /**
     * Delegates to the factory, which builds a new fragment on every call.
     */
    public static ImeiFormFragment newInstance() {
        return factory.create();
    }

    @Override
    protected ScanViewModel createViewModel() {
        // Same owner pattern as ScanListFragment, so both fragments share one ScanViewModel when
        // they resolve the same parent fragment owner.
        Fragment parentFragment = requireParentFragment();
        final ViewModelProvider provider = new ViewModelProvider(parentFragment);
        return provider.get(ScanViewModel.class);
    }

    @Override
    protected NetworkFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return NetworkFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setupViews() {
        // Every click is routed to onSaveClicked, which reads the fields again at that moment.
        getBinding().btnConnect.setOnClickListener(this::onSaveClicked);
    }

    @Override
    protected void observeMessages() {
        // Because the owner is the view lifecycle, LiveData calls this only while the view is
        // started and removes the observer when the view is destroyed.
        getViewModel().getMessages().observe(getViewLifecycleOwner(), new ImeiFormObserver(
                (Function1<MessageEvent, Unit>) messageEvent -> {
                    // The consumed flag makes each event show at most once: when LiveData replays
                    // its latest value to a recreated view, the event is already marked and is
                    // skipped.
                    if(!messageEvent.isConsumed()) {
                        messageEvent.markConsumed();
                        TextInputErrorsKt.setShortError(getBinding().ilNrcImei, messageEvent.getMessage());
                    }
                    return Unit.INSTANCE;
                }));
    }

    @Override
    protected void setupListeners() {
        // Like the message observer, this one is bound to the view lifecycle owner.
        getViewModel().getRememberedCredentialsLive().observe(getViewLifecycleOwner(),
                new ImeiFormObserver((Function1<Set, Unit>) savedIMEIs -> {
                        // The observer is typed over a raw Set, so the element type is asserted
                        // here without any runtime check.
                        @SuppressWarnings("unchecked") final Set<TextIconItem> castSavedIMEIs =
                                (Set<TextIconItem>) savedIMEIs;
                        final AutoCompleteTextView etNrcNetwork = getBinding().etNrcImei;
                        final ListAdapter listAdapter = etNrcNetwork.getAdapter();
                        // With no adapter yet, one is built from a copy of the set. Later
                        // emissions find it set and take the else branch.
                        if (listAdapter == null) {
                            final TextIconAdapter mAdapter = new TextIconAdapter(
                                    requireContext(),
                                    R.layout.neo_selectable_list_item_with_icon_2,
                                    android.R.id.text1, android.R.id.icon, new ArrayList<>(castSavedIMEIs));
                            // The adapter is not changed here. Any updated set that the live data
                            // later emits is applied by the else branch.
                            mAdapter.setOnItemActionListener((position, view) -> {
                                final TextIconItem item= mAdapter.getItem(position);
                                getViewModel().forgetCredential(item);
                            });
                            etNrcNetwork.setAdapter( mAdapter);
                        } else {
                            // The cast expects the adapter built above. Any other adapter type on
                            // etNrcImei throws ClassCastException.
                            final ArrayAdapter<TextIconItem> arrayAdapter =
                                    (TextIconAdapter) listAdapter;
                            // Clear followed by addAll replaces the items in place, which keeps
                            // the adapter and its item action listener.
                            arrayAdapter.clear();
                            arrayAdapter.addAll(castSavedIMEIs);
                            // Filtering again with the current text narrows the new items to what
                            // is already typed.
                            arrayAdapter.getFilter().filter(etNrcNetwork.getText());
                        }
                        return Unit.INSTANCE;
                }));
    }

    private void onSaveClicked(View view) {
        // No checks are done here, and the three values go to connectDevice as read.
        final String imei = getBinding().etNrcImei.getText().toString();
        final String password = String.valueOf(getBinding().etNrcPassword.getText());
        final boolean saveEnterData = getBinding().cbSaveEnterData.isChecked();
        getViewModel().connectDevice(imei, password, saveEnterData);
    }
}

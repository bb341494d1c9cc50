/*
 * Shows the notification list held by an activity-scoped NotificationVM. As the model's fetch
 * status changes, it switches between a loading spinner, an error card and the list, and the retry
 * button starts a fresh load. The class extends the raw BaseFragment, so every use of binding and
 * viewModel is cast to NotificationsBinding and NotificationVM.
 */
package team.rapo.configurator.fragments.scan_fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.sensors.InfoAdapter;
import app.ui.base.BaseFragment;
import app.binding.NotificationsBinding;
import app.tracker.PushNotification;
import app.ui2.ViewUtils;

import java.util.Collection;

import team.rapo.configurator.R;
import team.rapo.configurator.fragments.scan_fragments.view_models.NotificationVM;

public class NotificationsFragment extends BaseFragment {

    private InfoAdapter adapter;

    public NotificationsFragment() {
        super(true);
    }

    /**
     * Status values come from NotificationVM: 0 when a load starts, 2 or 4 after the cache read
     * succeeds or fails, 5 or 3 after the server read succeeds or fails, and 1 when both reads
     * fail.
     */
    private void handleState(Integer state){
        switch (state) {
            // A read is still pending in these states, so the spinner shows. The recycler is left
            // as it was, which keeps earlier items on screen.
            case 0: case 2:{
                ((NotificationsBinding) binding).badNewsCard.setVisibility(View.GONE);
                ((NotificationsBinding) binding).loadingProgress.setVisibility(View.VISIBLE);
                break;
            }
            case 4:{
                ((NotificationsBinding) binding).badNewsCard.setVisibility(View.GONE);
                ((NotificationsBinding) binding).loadingProgress.setVisibility(View.VISIBLE);
                break;
            }
            case 5:
            case 3: {
                // These are final states. After a failed server read, cached items are still shown
                // if any were parsed; an empty set shows the error card instead.
                if (!((NotificationVM) viewModel).getNotifications().isEmpty())
                    showNotifications(((NotificationVM) viewModel).getNotifications());
                else showError(getString(R.string.notifications_load_failed_message));
                break;
            }
            case 1:{
                showError(getString(R.string.notifications_load_failed_message));
                break;
            }
        }
    }

    private void showNotifications(final Collection<PushNotification> notifications) {
        ((NotificationsBinding) binding).badNewsCard.setVisibility(View.GONE);
        ((NotificationsBinding) binding).loadingProgress.setVisibility(View.GONE);
        ((NotificationsBinding) binding).notifyContentRecycler.setVisibility(View.VISIBLE);
        adapter.setItems(notifications);
        // Scrolls to the last item, for example index 4 for five items, and to 0 for an empty
        // collection. Showing the list counts as seeing it, so the unread count is then reset.
        int position = notifications.isEmpty() ? 0 : notifications.size() - 1;
        ((NotificationsBinding) binding).notifyContentRecycler.smoothScrollToPosition(position);
        ((NotificationVM) viewModel).clearNotificationCount();
    }

    private void showError(String message){
        ((NotificationsBinding) binding).mainMessageText.setText(message);
        ((NotificationsBinding) binding).badNewsCard.setVisibility(View.VISIBLE);
        ((NotificationsBinding) binding).notifyContentRecycler.setVisibility(View.GONE);
        ((NotificationsBinding) binding).loadingProgress.setVisibility(View.GONE);
    }

    private void onRetryClick(View v){
        // Disables the button for 500 ms so rapid taps do not start overlapping reloads.
        ViewUtils.disableTemporarily(v, 500);
        ((NotificationVM) viewModel).refresh();
    }

    @Override
    protected NotificationsBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return NotificationsBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setupViews() {
        ((NotificationsBinding) binding).retryLoadButton.setOnClickListener(this::onRetryClick);

        LinearLayoutManager manager =
                new LinearLayoutManager(requireContext(),
                        LinearLayoutManager.VERTICAL,
                        false);
        ((NotificationsBinding) binding).notifyContentRecycler.setLayoutManager(manager);
        // showNotifications relies on this adapter, so it must exist before a status of 3 or 5 is
        // observed.
        adapter = new InfoAdapter();
        ((NotificationsBinding) binding).notifyContentRecycler.setAdapter(adapter);
        ((NotificationsBinding) binding).notifyContentRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setupListeners() {
        ((NotificationVM) viewModel).getFetchStatus()
                .observe(getViewLifecycleOwner(), value -> handleState((Integer) value));
    }

    @Override
    protected NotificationVM createViewModel() {
        // Scoped to the activity, so the model and its loaded set survive recreation of this
        // fragment's view and are shared with other users of the same provider.
        return new ViewModelProvider(requireActivity()).get(NotificationVM.class);
    }
}

/*
 * Shows chat messages as question-and-answer rows, choosing between a regular and a highlighted
 * row layout from each message's isHighlighted flag. The list is either replaced wholesale through
 * setItems or, after the list held here has grown, announced through scrollToLatest, which inserts
 * only the rows past shownCount. Both methods scroll through the RecyclerView captured in
 * onAttachedToRecyclerView, so the adapter must be attached before either is called. In both row
 * holders a long press on the answer text copies it to the clipboard and shows a short toast.
 */
package app.sensors;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemAnswerBinding;
import app.binding.ItemHighlightedAnswerBinding;

import java.util.LinkedList;

import chat.ChatMessage;
import team.rapo.configurator.R;

public class AnswerAdapter extends RecyclerView.Adapter {

    /**
     * Distinct view-type ids; getItemViewType returns them and onCreateViewHolder compares only
     * against HIGHLIGHTED_VIEW_TYPE, treating any other value as a regular row.
     */
    private static final int HIGHLIGHTED_VIEW_TYPE = 334;
    private static final int REGULAR_VIEW_TYPE = 333;
    /**
     * Starts empty so getItemCount returns 0 before setItems is called; setItems then holds the
     * caller's list itself, not a copy.
     */
    private LinkedList<ChatMessage> items = new LinkedList<>();
    /**
     * Null until onAttachedToRecyclerView runs; scrollToLatest and setItems both dereference it.
     */
    private RecyclerView recyclerView;
    /** The rows the list has been told of; a status change without a new row inserts nothing. */
    private int shownCount;

    public AnswerAdapter() {
    }

    /**
     * Auto-scrolls only when the list is idle, so it does not fight a user who is dragging or
     * flinging.
     */
    public void scrollToLatest() {
        // Announces only the rows added since the last count: with shownCount 3 and five items,
        // rows 3 and 4 are inserted; with no growth the range is empty.
        notifyItemRangeInserted(shownCount, this.items.size() - shownCount);
        shownCount = this.items.size();
        if (this.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.smoothScrollToPosition(this.items.size() - 1);
        }
    }

    public void setItems(LinkedList<ChatMessage> items) {
        this.items = items;
        // Reset after a full replacement so a following scrollToLatest does not insert rows that
        // notifyDataSetChanged already covered.
        shownCount = items.size();
        this.notifyDataSetChanged();
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            // An empty list targets position 0 instead of -1.
            recyclerView.smoothScrollToPosition(items.size() != 0 ? items.size() - 1 : items.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage answer = items.get(position);
        return answer.isHighlighted() ? HIGHLIGHTED_VIEW_TYPE : REGULAR_VIEW_TYPE;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatMessage answer = items.get(position);
        // The cast relies on the same flag that getItemViewType read when this row's holder was
        // created; a holder of the other class here would throw ClassCastException.
        if(answer.isHighlighted()) {
            HighlightedAnswerHolder answerHolder = (HighlightedAnswerHolder) holder;
            answerHolder.bindItem(answer);
        }else{
            AnswerHolder answerHolder = (AnswerHolder) holder;
            answerHolder.bindItem(answer);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if(viewType == HIGHLIGHTED_VIEW_TYPE) {
            ItemHighlightedAnswerBinding binding = ItemHighlightedAnswerBinding.inflate(inflater, parent, false);
            return new HighlightedAnswerHolder(binding);
        }else{
            ItemAnswerBinding binding = ItemAnswerBinding.inflate(inflater, parent, false);
            return new AnswerHolder(binding);
        }
    }

    public static class AnswerHolder extends RecyclerView.ViewHolder {
        private final ItemAnswerBinding binding;
        private final ClipboardManager clipboard;

        public AnswerHolder(ItemAnswerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.clipboard = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Set once per holder; because the handler reads the view's current text, a recycled
            // holder copies whatever answer it was last bound to.
            binding.answerText.setOnLongClickListener(this::copyAnswer);
        }

        private boolean copyAnswer(View v) {

            clipboard.setPrimaryClip(ClipData.newPlainText("Copied answer", binding.answerText.getText().toString()));
            Toast.makeText(binding.answerText.getContext(), R.string.copied, Toast.LENGTH_SHORT).show();
            // Returning true consumes the long press, so no further long-click handling follows.
            return true;
        }

        public void bindItem(ChatMessage answer) {
            binding.questionText.setText(answer.getQuestion());
            binding.answerText.setText(answer.getAnswer());
        }
    }

    /**
     * Mirrors AnswerHolder on the highlighted row layout, with the same copy-on-long-press
     * handling.
     */
    public static class HighlightedAnswerHolder extends RecyclerView.ViewHolder {
        private final ItemHighlightedAnswerBinding binding;
        private final ClipboardManager clipboard;
        public HighlightedAnswerHolder(ItemHighlightedAnswerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.clipboard = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            binding.answerText.setOnLongClickListener(this::copyAnswer);
        }

        private boolean copyAnswer(View v) {

            clipboard.setPrimaryClip(ClipData.newPlainText("Copied answer", binding.answerText.getText().toString()));
            Toast.makeText(binding.answerText.getContext(), R.string.copied, Toast.LENGTH_SHORT).show();
            return true;
        }

        public void bindItem(ChatMessage answer) {
            binding.questionText.setText(answer.getQuestion());
            binding.answerText.setText(answer.getAnswer());
        }
    }
}

package chat;

/**
 * One line of the command console: an outgoing command (question) or a text that came back from
 * the device (answer). Messages sort by the order they were created, so the sync and async queues
 * merge into one timeline.
 */
public class ChatMessage implements Comparable<ChatMessage> {
    private static long counter = 0;

    private final String text;
    private final boolean question;
    private final long order;

    public ChatMessage(String text, boolean question) {
        this.text = text;
        this.question = question;
        synchronized (ChatMessage.class) {
            this.order = counter++;
        }
    }

    /**
     * Outgoing commands use the highlighted row.
     */
    public boolean isHighlighted() {
        return question;
    }

    public String getQuestion() {
        return question ? text : "";
    }

    public String getAnswer() {
        return question ? "" : text;
    }

    @Override
    public int compareTo(ChatMessage other) {
        return Long.compare(order, other.order);
    }
}

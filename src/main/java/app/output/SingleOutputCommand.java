/*
 * Builds the OUTPUT command for one output, either as a bare query or as OUTPUT 1 or OUTPUT 0 to
 * set it, and parses the answer into a Boolean. withText and withValue return anonymous subclasses
 * that forward to the same parsing and building methods.
 */
package app.output;

import app.command.TimedCommand;

public class SingleOutputCommand extends TimedCommand {

    @Override
    protected Object convertAnswer(Object preparedAnswerData) {
        return this.parseAnswer((String) preparedAnswerData);
    }

    @Override
    public TimedCommand withData(Object newParams) {
        return this.withValue((Boolean) newParams);
    }

    public SingleOutputCommand() {
        super("OUTPUT");
    }

    public SingleOutputCommand(boolean status) {
        // true sends OUTPUT 1 and false sends OUTPUT 0.
        super( "OUTPUT " + (status ? 1 : 0));
    }

    @Override
    public TimedCommand withText(String args) {
        // The text argument is not used; the result is always the bare query command.
        return new SingleOutputCommand() {
            @Override
            protected Object convertAnswer(Object preparedAnswerData) {
                return super.parseAnswer((String) preparedAnswerData);
            }

            @Override
            public TimedCommand withData(Object newParams) {
                return super.withValue((Boolean) newParams);
            }
        };
    }

    public TimedCommand withValue(Boolean status) {
        return new SingleOutputCommand(status) {
            @Override
            protected Object convertAnswer(Object preparedAnswerData) {
                return super.parseAnswer((String) preparedAnswerData);
            }

            @Override
            public TimedCommand withData(Object newParams) {
                return super.withValue((Boolean) newParams);
            }
        };
    }

    protected Boolean parseAnswer(String answer) {
        // The answer must split into exactly two space-separated parts, and only a second part of
        // exactly 1 means on: OUTPUT 1 gives true, OUTPUT 0 gives false, and OUTPUT alone throws.
        String[] list = answer.split(" ");
        if (list.length != 2) {
            throw new IllegalArgumentException("Wrong output command answer: " + answer);
        } else {
            return  ((list[1]).equals("1"));
        }
    }
}

package device.reply;

/**
 * The six integers of the "sd" answer, in reply order.
 */
public final class SdAnswer {
    private final int valueA;
    private final int valueB;
    private final int valueC;
    private final int valueD;
    private final int valueE;
    private final int valueF;

    public SdAnswer(int valueA, int valueB, int valueC, int valueD, int valueE, int valueF) {
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
        this.valueD = valueD;
        this.valueE = valueE;
        this.valueF = valueF;
    }

    public int getValueA() {
        return this.valueA;
    }

    public int getValueB() {
        return this.valueB;
    }

    public int getValueC() {
        return this.valueC;
    }

    public int getValueD() {
        return this.valueD;
    }

    public int getValueE() {
        return this.valueE;
    }

    public int getValueF() {
        return this.valueF;
    }

    /**
     * The value a preset parser compares an echoed number with; the first value of the answer.
     */
    public int getValue() {
        return this.valueA;
    }
}

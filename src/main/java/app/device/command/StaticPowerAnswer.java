/*
 * Immutable pair of ints used as the STATICPOWER setting; withFirstValue and withSecondValue
 * return new instances with one value replaced and leave the original unchanged.
 */
package app.device.command;

public class StaticPowerAnswer {
    private final int firstValue;
    private final int secondValue;

    public StaticPowerAnswer(int firstValue,int secondValue){
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public StaticPowerAnswer withSecondValue(int secondValue) {
        return new StaticPowerAnswer(this.firstValue,secondValue);
    }

    public StaticPowerAnswer withFirstValue(int firstValue) {
        return new StaticPowerAnswer(firstValue,this.secondValue);
    }

    public int getSecondValue() {
        return secondValue;
    }

    public int getFirstValue() {
        return firstValue;
    }
}

/*
 * Splits an integer into a descending set of fixed powers of two, using each at most once, and
 * compares instances by the integer alone. The constructor fills the denominations before
 * decomposing, and that order matters because decompose reads the list.
 */
package protocol.command;

import java.util.ArrayList;
import java.util.Objects;

public class ValueSplitter {
  private final int value;
  
  private final ArrayList denominations;
  
  private final ArrayList parts;
  
  public ValueSplitter(int protocol) {
    this.value = protocol;
    this.denominations = new ArrayList();
    initDenominations();
    this.parts = new ArrayList();
    decompose();
  }
  
  private void decompose() {
    int rem = this.value;
    // Works greedily from largest to smallest, taking a denomination whenever it fits, so 44 gives
    // 32, 8, 4. Any remainder below 4 is dropped, so 6 gives only 4. Since 64 is not listed, 64
    // gives 32, 16, 8, 4 with 4 left over. Negative values give no parts.
    for (int i = this.denominations.size() - 1; i >= 0; i--) {
      int diff = rem - ((Integer)this.denominations.get(i)).intValue();
      if (diff >= 0) {
        this.parts.add(this.denominations.get(i));
        rem = diff;
      } 
    } 
  }
  
  private void initDenominations() {
    this.denominations.add(Integer.valueOf(4));
    this.denominations.add(Integer.valueOf(8));
    this.denominations.add(Integer.valueOf(16));
    this.denominations.add(Integer.valueOf(32));
    this.denominations.add(Integer.valueOf(128));
    this.denominations.add(Integer.valueOf(256));
    this.denominations.add(Integer.valueOf(512));
    this.denominations.add(Integer.valueOf(1024));
    this.denominations.add(Integer.valueOf(2048));
    this.denominations.add(Integer.valueOf(4096));
    this.denominations.add(Integer.valueOf(8192));
  }
  
  public ArrayList getParts() {
    // Returns the internal list itself, so changes made by the caller alter this object's parts.
    return this.parts;
  }
  
  public int getValue() {
    return this.value;
  }
  
  /**
   * Returns a new ascending list that does not depend on the value. 4, 8 and 16 are always
   * present; the flags add 32, 128, the 256 to 2048 group, and 4096 with 8192.
   */
  public ArrayList selectDenominations(boolean with_32, boolean with_1k, boolean with_4k8k, boolean with_128) {
    ArrayList<Integer> ret = new ArrayList();
    ret.add(Integer.valueOf(4));
    ret.add(Integer.valueOf(8));
    ret.add(Integer.valueOf(16));
    if (with_32)
      ret.add(Integer.valueOf(32)); 
    if (with_128)
      ret.add(Integer.valueOf(128)); 
    if (with_1k) {
      ret.add(Integer.valueOf(256));
      ret.add(Integer.valueOf(512));
      ret.add(Integer.valueOf(1024));
      ret.add(Integer.valueOf(2048));
    } 
    if (with_4k8k) {
      ret.add(Integer.valueOf(4096));
      ret.add(Integer.valueOf(8192));
    } 
    return ret;
  }
  
  public boolean equals(Object o) {
    if (this == o)
      return true; 
    if (o == null || getClass() != o.getClass())
      return false; 
    ValueSplitter that = (ValueSplitter)o;
    // Parts and denominations are derived from the value, so comparing the value alone is enough.
    return (this.value == that.value);
  }
  
  public int hashCode() {
    return Objects.hash(new Object[] { Integer.valueOf(this.value) });
  }
}

package barcode.pdf417;

/** Extra metadata attached to a decoded PDF417 result. */
public final class Pdf417Metadata {
  /**
   * file ID.
   */
  private String fileId;

  /**
   * is the segment the last one in the file.
   */
  private boolean lastSegment;

  /**
   * segment index.
   */
  private int segmentIndex;

  /**
   * optional data.
   */
  private int[] optionalData;

  /**
   * File ID.
   *
   * @param fileId file ID
   */
  public void setFileId(String fileId) {
    this.fileId = fileId;
  }

  /**
   * Marks whether this is the last segment.
   *
   * @param lastSegment is the segment the last one in the file
   */
  public void setLastSegment(boolean lastSegment) {
    this.lastSegment = lastSegment;
  }

  /**
   * Optional data.
   *
   * @param optionalData optional data
   */
  public void setOptionalData(int[] optionalData) {
    // The array is stored by reference, not copied. Later changes the caller makes to it show up
    // here.
    this.optionalData = optionalData;
  }

  /**
   * Segment index.
   *
   * @param segmentIndex segment index
   */
  public void setSegmentIndex(int segmentIndex) {
    // No range check is made, so any int is stored as given.
    this.segmentIndex = segmentIndex;
  }

}

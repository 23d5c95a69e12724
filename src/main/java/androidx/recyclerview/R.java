package androidx.recyclerview;

public final class R {
  public static final class attr {
  }
  public static final class dimen {
  }
  public static final class id {
  }
  public static final class styleable {
    public static final int[] RecyclerView={
      0x010100c4, 0x010100eb, 0x010100f1, 0x7f0401c7,
      0x7f0401c8, 0x7f0401c9, 0x7f0401ca, 0x7f0401cb,
      0x7f040281, 0x7f0403ff, 0x7f04045d, 0x7f040468
    };
  };
}

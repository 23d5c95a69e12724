package androidx.cardview;

public final class R {
  public static final class attr {
  }
  public static final class color {
  }
  public static final class dimen {
  }
  public static final class style {
  }
  public static final class styleable {
    public static final int[] CardView={
      0x0101013f, 0x01010140, 0x7f040093, 0x7f040094,
      0x7f040095, 0x7f040097, 0x7f040098, 0x7f040099,
      0x7f040123, 0x7f040124, 0x7f040126, 0x7f040127,
      0x7f040129
    };
  };
}

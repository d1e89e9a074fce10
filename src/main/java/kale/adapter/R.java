package kale.adapter;

public final class R {
    public static final class id {
        public static final int item_type = 0x7f0c0007;
        public static final int tag_item = 0x7f0c0010;
    }
}

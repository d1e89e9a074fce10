/*
 * Holds a success flag and a price preview: goods price, carriage, discount and paid price as
 * strings, plus whether an ID card is needed and which one.
 */
package com.veldatia.niceplus.client.model;

public class OrderPreview {

    public int success;
    public PreviewEntity preview;

    public static class PreviewEntity {
        public boolean need_id_card;
        public String products_price;
        public String carriage;
        public String discount;
        public String paid_price;
        public IdCards.IdCardEntity id_card;
        public String consume_more;
    }
}

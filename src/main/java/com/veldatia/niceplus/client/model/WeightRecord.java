/*
 * Holds weight entries, each a weight and a record date as strings, with a summary giving the max
 * and min weight and the paging counts.
 */
package com.veldatia.niceplus.client.model;

import java.util.List;

public class WeightRecord {

    public Summary summary;

    public List<WeightRecordItemModel> weights;

    public class WeightRecordItemModel{
        public String weight;
        public String record_on;
    }

    public class Summary{
        public int max_weight;
        public int min_weight;
        public int total_entries;
        public int total_pages;
        public int page_size;
        public String page;
    }
}

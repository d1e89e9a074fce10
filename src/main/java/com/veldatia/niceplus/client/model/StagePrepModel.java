/*
 * Pairs a talk id with a stage id.
 */
package com.veldatia.niceplus.client.model;

public class StagePrepModel {

    public int talk_id;
    public int stage_id;
}

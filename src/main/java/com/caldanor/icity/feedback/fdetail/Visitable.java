package com.caldanor.icity.feedback.fdetail;

/**
 * A row of a feedback's detail: its view type (a layout) comes from the factory.
 */
public interface Visitable {
    int type(TypeFactory typeFactory);
}

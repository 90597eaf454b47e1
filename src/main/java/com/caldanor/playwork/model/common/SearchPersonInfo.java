package com.caldanor.playwork.model.common;

import java.io.Serializable;

/**
 * A person found by a contact search.
 */
public class SearchPersonInfo implements Serializable {
}

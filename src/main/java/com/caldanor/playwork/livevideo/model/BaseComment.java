/*
 * Declares an empty base type with no fields or methods of its own.
 */
package com.caldanor.playwork.livevideo.model;

public class BaseComment {
}

/*
 * Empty marker interface for model types, declaring no methods.
 */
package com.zenrora.framework.mvp;

public interface IBaseModel {
}

/*
 * Abstract base for model classes, adding nothing beyond IBaseModel.
 */
package com.zenrora.framework.mvp;

public abstract class AbsModel implements IBaseModel {
}

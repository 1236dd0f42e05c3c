package com.cpiz.android.bubbleview;

/**
 * Stand-in for bubbleview (not served): the style of a bubble, here only its arrow side.
 */
public interface BubbleStyle {

    enum ArrowDirection {
        None, Left, Up, Right, Down
    }

    void setArrowDirection(ArrowDirection direction);

    ArrowDirection getArrowDirection();
}

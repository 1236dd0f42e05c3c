/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.qcloud.tim.demo.acnew.xmly;

public class Test {

}

/*
 * Declares an empty bean; an instance holds no values.
 */
package com.app.ruilanshop.bean;

public class rtnGoodsinfoDto {
}

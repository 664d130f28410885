/*
 * Orders User objects by login time with the latest first, by negating the natural comparison of
 * getLogintime values.
 */
package com.obrario.newsdk.bean;

import java.util.Comparator;

public class ComparatorOfUserByLoginTime implements Comparator<User>{
  public int compare(User obj1, User obj2) {
    return -obj1.getLogintime().compareTo(obj2.getLogintime());
  }
}

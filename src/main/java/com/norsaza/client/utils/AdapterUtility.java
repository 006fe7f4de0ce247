package com.norsaza.client.utils;

/**
 * ListView 嵌套在 ScrollView / 另一个 ListView 中时，按子项实际高度设置 ListView 的高度（即 Utility）
 */
public class AdapterUtility extends Utility {
}

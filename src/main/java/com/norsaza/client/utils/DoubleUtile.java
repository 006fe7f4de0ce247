/*
 * Turns amounts into strings with half-up rounding. getTwoDecimal and FormatMoney give two
 * decimals and FormatSMoney gives three. The String overloads parse first and then delegate. Each
 * formatter returns an empty string when anything inside it throws.
 */
package com.norsaza.client.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DoubleUtile {
    public String getTwoDecimal(double dMoney){
        String s="";
        try{
            // The 0 before the point keeps a leading zero and .00 pads the fraction, so 0.5
            // becomes "0.50" and 2.125 rounds half-up to "2.13".
            DecimalFormat df = new DecimalFormat("#0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            s=df.format(dMoney);
        }catch (Exception e){
        }
        return s;
    }
    public static String FormatMoney(double dMoney){
        String s="";
        try{
            DecimalFormat df = new DecimalFormat("#0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            s=df.format(dMoney);
        }catch (Exception e){
        }
        return s;
    }
    public static String FormatMoney(String strMoney){
        String s="";
        try{
            // Null or non-numeric text makes parseDouble throw, leaving the empty result; "3.1"
            // gives "3.10".
            s= FormatMoney(Double.parseDouble(strMoney));
        }catch (Exception e){
        }
        return s;
    }
    public static String FormatSMoney(String strMoney){
        String s="";
        try{
            // Resolves to the double overload below, not to itself, because the argument is a
            // double.
            s= FormatSMoney(Double.parseDouble(strMoney));
        }catch (Exception e){
        }
        return s;
    }

    public static String FormatSMoney(double dMoney){
        String s="";
        try{
            // Three places with half-up rounding: 2.0625 gives "2.063" and 1 gives "1.000".
            DecimalFormat df = new DecimalFormat("#0.000");
            df.setRoundingMode(RoundingMode.HALF_UP);
            s=df.format(dMoney);
        }catch (Exception e){
        }
        return s;
    }

    public static String addComma(String str){
        DecimalFormat decimalFormat=new DecimalFormat(",###");
     return str;
    }
    public static boolean isIntegerForDouble(double obj) {
        double eps = 1e-10;  // 精度范围
        // True when the value lies within 1e-10 of a whole number. For example, 3.0, 3.00000000001
        // and 2.99999999999 pass, but 2.9999 does not.
        return obj-Math.floor(obj) < eps || Math.ceil(obj)-obj < eps;
    }
}

/*
 * Builds a signed query string: the map's entries are sorted by key with a byte-wise comparator,
 * joined as key=value pairs, and followed by a signature made by MD5 over parts of the logged-in
 * user's uid and verify strings. sortParams drives the flow and calls getKey only when the map has
 * entries.
 */
package com.brabevio.heitong.utils;

import com.brabevio.heitong.entity.LoginData;
import com.brabevio.heitong.manager.UserManager;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SortUtils {
    private static String KEY = "key=";
    /**
     * 参数根据key的字母数字升序排序
     */
    public String sortParams(HashMap<String,String> param){
        StringBuilder sb = new StringBuilder();
        String[] keysArray = new String[param.size()];
        int i = 0;
        // An empty map yields an empty string, so no signature is computed and no login data is
        // read.
        if(param.size()>0){
            Iterator<Map.Entry<String, String>> iterator = param.entrySet().iterator();
            int j = 0;
            while (iterator.hasNext()){
                keysArray[j] = iterator.next().getKey();
                j ++;
            }
            // Order is decided by the first differing byte of the two keys, compared as signed
            // bytes; a key that another key starts with comes first.
            Arrays.sort(keysArray,new ComparatorByDate());
            while (i<keysArray.length){
                String key = keysArray[i];
                String value = param.get(key);
                // Each pair ends with &, so {b=2, a=1} gives a=1&b=2& and the return below appends
                // key= plus the signature.
                sb.append(key+"="+value+"&");
                i++;
            }
            // 注意：后面是没有一个 & 的
            return sb+KEY+getKey();
        }
        return "";
    }

    private String getKey() {
        // Relies on UserManager already holding login data with a uid and a verify string.
        LoginData data = UserManager.getInstance().getLoginDate();
        String uid = data.getUid();
        String verify = data.getVerify();
        // Takes verify characters 24 to 31, then the uid, then verify characters 0 to 3; substring
        // throws if verify is shorter than 32 characters.
        String md5 = verify.substring(24,32)+uid+verify.substring(0,4);
        md5 = EncryptUtils.encrypt32BitMD5(md5);
        return md5;
    }

    private class ComparatorByDate implements Comparator<String> {
        @Override
        public int compare(String s, String t1) {
            if(s.length()>t1.length()){
                for(int i = 0 ; i < t1.length() ; i++){
                    // getBytes re-encodes the whole string with the default charset on every
                    // access.
                    if(s.getBytes()[i]==t1.getBytes()[i]){
                        if(i==t1.length()-1&&s.getBytes()[t1.length()-1]==t1.getBytes()[t1.length()-1]){
                            return 1;
                        }
                        continue;
                    }else {
                        return  s.getBytes()[i] > t1.getBytes()[i]?1:-1;
                    }
                }
            }else {
                for(int i = 0 ; i < s.length() ; i++){
                    if(s.getBytes()[i]==t1.getBytes()[i]){
                        if(i==s.length()-1&&s.getBytes()[s.length()-1]==t1.getBytes()[s.length()-1]){
                            return -1;
                        }
                        continue;
                    }else {
                        return  s.getBytes()[i] > t1.getBytes()[i]?1:-1;
                    }
                }
            }
            return 0;
        }
    }


}

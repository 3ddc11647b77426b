package ru.dorranor.ref.quransomali.free;

import java.io.UnsupportedEncodingException;

public class StringDecoder {
    // placeholder key: XOR mask applied after the block shuffle
    byte[] maskA = new byte[1024];
    // placeholder key: permutation table used to unshuffle each 1024-byte block
    int[] shuffleIndex = new int[1024];
    // placeholder key: XOR mask applied before the block shuffle
    byte[] maskB = new byte[1024];

    public String decode(byte[] rawBytes) {
        int L=rawBytes.length;
        int[] shuffleIndex=new int[1024];
        // The mask index is the 1-based position mod 1024, so byte 0 uses maskB[1] and byte 1023
        // uses maskB[0]. Decoding overwrites the caller's array.
        for(int i=1;i<=L;i++) {
            int jB=i;
            while(jB>=1024) jB-=1024;
            rawBytes[i-1]^=maskB[jB];
        }
        for(int i=0;i<L;i+=1024) {
            int LL=L-i;
            if(LL>1024) LL=1024;
            int t=0;
            for(int j=0;j<=1023;j++)
                if(this.shuffleIndex[j]<LL) shuffleIndex[t++]=this.shuffleIndex[j];
            while(--LL>=0) {
                byte x=rawBytes[i+LL];
                rawBytes[i+LL]=rawBytes[i+shuffleIndex[LL]];
                rawBytes[i+shuffleIndex[LL]]=x;
            }
        }
        for(int i=1;i<=L;i++) {
            int jA=i;
            while(jA>=1024) jA-=1024;
            rawBytes[i-1]^=maskA[jA];
        }
        // each 1024-byte block carries 24 trailing padding bytes that are dropped
        byte[] getbytes=new byte[L-(24+24*((L-1)/1024))];
        int z=0;
        for(int i=0;i<L;i++) {
            int ss=i/1024*1024;
            int ee=L-ss;
            if(ee>1024) ee=1024;
            int xxx=ss+ee;
            if (i < xxx - 24) getbytes[z++]=rawBytes[i];
        }
        // Returned only if UTF-8 is reported unsupported.
        String res="error while decoding";
        try {
            res=new String(getbytes,"UTF-8");
        }
        catch(UnsupportedEncodingException e) {
        }
        return res;
    }
}

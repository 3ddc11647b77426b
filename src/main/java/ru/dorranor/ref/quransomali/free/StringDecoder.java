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
        int[] blockIndex=new int[1024];
        // The mask index is the 1-based position mod 1024, so byte 0 uses maskB[1] and byte 1023
        // uses maskB[0]. Decoding overwrites the caller's array.
        for(int i=1;i<=L;i++) {
            int jB=i;
            while(jB>=1024) jB-=1024;
            rawBytes[i-1]^=maskB[jB];
        }
        for(int i=0;i<L;i+=1024) {
            int blockLength=L-i;
            if(blockLength>1024) blockLength=1024;
            int t=0;
            for(int j=0;j<=1023;j++)
                if(shuffleIndex[j]<blockLength) blockIndex[t++]=shuffleIndex[j];
            while(--blockLength>=0) {
                byte x=rawBytes[i+blockLength];
                rawBytes[i+blockLength]=rawBytes[i+blockIndex[blockLength]];
                rawBytes[i+blockIndex[blockLength]]=x;
            }
        }
        for(int i=1;i<=L;i++) {
            int jA=i;
            while(jA>=1024) jA-=1024;
            rawBytes[i-1]^=maskA[jA];
        }
        // each 1024-byte block carries 24 trailing padding bytes that are dropped
        byte[] textBytes=new byte[L-(24+24*((L-1)/1024))];
        int z=0;
        for(int i=0;i<L;i++) {
            int blockStart=i/1024*1024;
            int blockLength=L-blockStart;
            if(blockLength>1024) blockLength=1024;
            int blockEnd=blockStart+blockLength;
            if (i < blockEnd - 24) textBytes[z++]=rawBytes[i];
        }
        // Returned only if UTF-8 is reported unsupported.
        String res="error while decoding";
        try {
            res=new String(textBytes,"UTF-8");
        }
        catch(UnsupportedEncodingException e) {
        }
        return res;
    }
}

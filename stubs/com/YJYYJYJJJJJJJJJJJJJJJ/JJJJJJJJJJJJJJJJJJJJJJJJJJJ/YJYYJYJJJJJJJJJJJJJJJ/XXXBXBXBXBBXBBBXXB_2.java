// Stand-in for the image library's load callback type (outside code); nothing of it is called.
package com.YJYYJYJJJJJJJJJJJJJJJ.JJJJJJJJJJJJJJJJJJJJJJJJJJJ.YJYYJYJJJJJJJJJJJJJJJ;

public interface XXXBXBXBXBBXBBBXXB_2 {
}

// Stand-in for the Baidu map SDK's CoordType (com.baidu.mapapi, not served by a registry).
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}

package com.jalrovik.stat

object StatConstant {
    //统计服务错误码
    var codeBase = 501               //起始码

    /**
     * Each code is codeBase * 10000 + n, for example 5010001. They are computed once at init, so
     * changing codeBase later leaves them unchanged.
     */
    var codeOne = codeBase * 10000 + 1       //网络错误

    var codeTwo = codeBase * 10000 + 2       //Server异常

    var codeThree = codeBase * 10000 + 3     //Server成功

    var codeFour = codeBase * 10000 + 4     //网络异常

    var codeFive = codeBase * 10000 + 5     //业务层异常（code != 0）

    var codeSix = codeBase * 10000 + 6      //成功

    var codeSeven = codeBase * 10000 + 7    //调用兜底接口

    var codeEight = codeBase * 10000 + 8    //兜底接口接口返回

    //上传请求body参数
    var dataKeyName = "data"
}

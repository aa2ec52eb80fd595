/*
 * Paging request fields, by default page 1 with 10 items per page.
 */
package com.garnoria.universalcamera.model.entity.param

open class BaseListParam(
    var page_size : Int = 10,//每页显示数量
    var page : Int = 1 //当前页
    ){
}

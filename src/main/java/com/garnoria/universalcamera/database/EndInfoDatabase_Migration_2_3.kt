package com.garnoria.universalcamera.database

/**
 * 配置信息数据库 2_3
 */
internal object EndInfoDatabase_Migration_2_3

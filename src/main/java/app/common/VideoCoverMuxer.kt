package app.common

object VideoCoverMuxer {

    /**
     * 把视频 & 封面图按照参数要求，拼装成 FFmpeg 命令行。
     *
     * @param videoPath  原始视频路径
     * @param coverPath  封面图路径
     * @param outputPath 处理后输出视频路径
     * @return           ffmpeg 命令行参数字符串
     */
    fun buildOverlayCommand(
        videoPath: String,
        coverPath: String,
        outputPath: String
    ): String = buildString {
        append("-i \"").append(videoPath).append('"') // 输入 0:视频
        append(" -i \"").append(coverPath).append('"') // 输入 1:封面图
        append(" -filter_complex overlay=0:0 ")  // 叠加封面图（不缩放）
        append("-codec:a copy -crf 18 -b:v 4000K ") // 复制音频，设置视频质量与码率
        append("-preset slower ")                // 提高编码质量
        append('"').append(outputPath).append('"') // 输出路径
    }
}

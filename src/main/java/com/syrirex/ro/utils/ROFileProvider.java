package com.syrirex.ro.utils;

import androidx.core.content.FileProvider;

/**
 * 本模块的FileProvider（拍照输出Uri），单独的类名避免与其他模块的FileProvider声明冲突
 */
public class ROFileProvider extends FileProvider {
}

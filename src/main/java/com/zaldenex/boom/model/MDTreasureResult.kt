package com.zaldenex.boom.model

import java.io.Serializable

/** 開寶箱的結果 */
class MDTreasureResult : Serializable

package com.zaldenex.boom.model

import java.io.Serializable

/** 使用道具的結果 */
class MDUserItemActionResult : Serializable

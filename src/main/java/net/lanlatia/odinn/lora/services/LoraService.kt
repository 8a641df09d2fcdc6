package net.lanlatia.odinn.lora.services

/**
 * Copies cmd and response unchanged, in the constructor's order.
 */
fun SerialResponse.toLora(): LoraResponse =
  LoraResponse(
    this.cmd,
    this.response
  )

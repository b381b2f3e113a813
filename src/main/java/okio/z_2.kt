/*
 * Adapts a blocking InputStream to an okio Source, reading straight into the sink buffer's tail
 * segment.
 */
package okio

import java.io.IOException
import java.io.InputStream

private class z_2(
  private val input: InputStream,
  private val sourceTimeout: Timeout
) : Source {

  override fun read(sink: Buffer, byteCount: Long): Long {
    if (byteCount == 0L) return 0
    require(byteCount >= 0) { "byteCount < 0: $byteCount" }

    try {
      // The deadline is checked before the read that may block.
      sourceTimeout.throwIfReached()
      val tail = sink.writableSegment(1)
      // At most the tail's free space is read per call: with 8192-byte segments and tail.limit at
      // 8000, only 192 bytes are requested, even for a larger byteCount.
      val maxToCopy = minOf(byteCount, Segment.SIZE - tail.limit).toInt()
      val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
      if (bytesRead == -1) {
        // A freshly taken tail that stayed empty is unlinked and pooled, so end of stream leaves
        // the buffer unchanged.
        if (tail.pos == tail.limit) {
          // We allocated a tail segment, but didn't end up needing it. Recycle!
          sink.head = tail.pop()
          SegmentPool.recycle(tail)
        }
        return -1
      }
      tail.limit += bytesRead
      sink.size += bytesRead.toLong()
      return bytesRead.toLong()
    } catch (e: AssertionError) {
      // Android getsockname assertion failures become IOException; other assertion errors
      // propagate.
      if (isAndroidGetsocknameError(e)) throw IOException(e)
      throw e
    }
  }

  override fun close() = input.close()

  override fun timeout() = sourceTimeout

  override fun toString() = "source($input)"
}

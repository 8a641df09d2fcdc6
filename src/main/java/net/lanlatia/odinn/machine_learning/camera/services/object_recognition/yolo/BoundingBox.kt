package net.lanlatia.odinn.machine_learning.camera.services.object_recognition.yolo

/**
 * @property x1 coordinate of `top-left` corner
 * @property y1 coordinate of `top-left` corner
 * @property x2 coordinate of `bottom-right` corner
 * @property y2 coordinate of `bottom-right` corner
 * @property cx coordinate of box center
 * @property cy coordinate of box center
 * @property w box width
 * @property h box height
 * @property confidence confidence score
 * @property classId class index/id
 * @property className class name
 * */
data class BoundingBox(
    val x1: Float,
    val y1: Float,
    val x2: Float,
    val y2: Float,
    val cx: Float,
    val cy: Float,
    val w: Float,
    val h: Float,
    val confidence: Float,
    val classId: Int,
    val className: String
)

/*
 * Shows a space's floor-plan image loaded from the configured server and draws its zones, beacons
 * and the user's position over it, inside a box that can be pinch-zoomed, panned and
 * double-tapped, with zoom buttons below. The remembered scale and translation are written by the
 * transform gesture, double-tap, buttons and settle animations, and are read by graphicsLayer. A
 * second pointer pass consumes events while zoomed in, and when a gesture ends a LaunchedEffect
 * springs the view back into range. Drawing maps space coordinates to pixels and then divides
 * vertical values by 4, because the canvas is a quarter of the screen height.
 */
package unnamed

import android.net.Uri
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateTo
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.animateZoomBy
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.input.pointer.pointerInput
import coil.compose.rememberAsyncImagePainter
import androidx.preference.PreferenceManager
import kotlinx.coroutines.launch
import net.lanlatia.odinn.R
import net.lanlatia.odinn.positioning.domain.model.Beacon
import net.lanlatia.odinn.positioning.domain.model.Position
import net.lanlatia.odinn.positioning.domain.model.Space
import net.lanlatia.odinn.positioning.domain.model.Zone
import net.lanlatia.odinn.work_map.ShowZoomButtons

@Composable fun ZoomableImage(space: Space?, beacons: List<Beacon>, zones: List<Zone>, contentDescription: String?, position: Position?, modifier: Modifier = Modifier, onLongPress: ((offset: Offset) -> Unit)? = null, onTap: ((offset: Offset) -> Unit)? = null) {
    val context = LocalContext.current
    // Read once per composition lifetime; if the preference is missing the address is empty and
    // the image URL starts with "/storage/".
    val serverAddress = remember { PreferenceManager.getDefaultSharedPreferences(context).getString("server_address", "") ?: "" }
    val scope = rememberCoroutineScope()
    var layout by remember { mutableStateOf<LayoutCoordinates?>(null) }
    var scale by remember { mutableFloatStateOf(1f) }
    var translation by remember { mutableStateOf(Offset.Zero) }
    val transformableState = rememberTransformableState { zoomChange, panChange, _ ->
        scale *= zoomChange
        // Pan is multiplied by the current scale, so at scale 2 a 10 px drag moves the translation
        // by 20 px.
        translation += panChange * scale
    }
    val userPositionDrawable = ImageVector.vectorResource(R.drawable.ic_user_position)
    val userPositionPainter = rememberVectorPainter(userPositionDrawable)
    val textMeasurer = rememberTextMeasurer()
    // Target scale for double-tap and button zooms; animateZoomBy takes a factor, so each caller
    // divides this target by the current scale.
    var zoomScale by remember { mutableFloatStateOf(1f) }
    val configuration = LocalConfiguration.current
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(modifier = modifier
            .weight(1f)
            .transformable(state = transformableState)
            .pointerInput(Unit) {
                detectTapGestures(onDoubleTap = {
                    scope.launch {
                        // Zoomed in resets to 1, otherwise doubles: at scale 3 the factor is 1/3,
                        // and at scale 0.8 the target is 1.6, a factor of 2.
                        zoomScale = if (scale > 1f) 1f else scale * 2f
                        transformableState.animateZoomBy(zoomScale / scale)
                    }
                }, onLongPress = onLongPress, onTap = onTap)
            }
            .graphicsLayer(scaleX = scale, scaleY = scale, translationX = translation.x, translationY = translation.y)
            .onPlaced { layout = it }
            .pointerInput(Unit) {
                // Runs once per gesture, from first down until every pointer is lifted.
                awaitEachGesture {
                    // While zoomed in and inside the horizontal edges, keep the gesture from reaching the parent
                    do {
                        val event = awaitPointerEvent()
                        val layoutSize = layout?.size
                        if (layoutSize != null && scale > 1f) {
                            // Half of the extra width created by zooming: width 1000 px at scale 2
                            // gives 500 px of allowed shift each way.
                            val xMaxOffset = layoutSize.width.times(scale - 1).div(2)
                            if (translation.x > -xMaxOffset && translation.x < xMaxOffset) {
                                // Consumed changes are seen as handled by handlers further out, so
                                // the parent does not also scroll; at an edge events pass through.
                                event.changes.forEach { it.consume() }
                            }
                        }
                    } while (event.changes.any { it.pressed })
                }
            }) {
            Box(contentAlignment = Alignment.TopStart) {
                if(space !== null) {
                    // A trailing slash on the address is dropped so the path joins with exactly
                    // one slash.
                    val image = rememberAsyncImagePainter(Uri.parse("${serverAddress.removeSuffix("/")}/storage/".plus(space.image)))
                    // FillBounds stretches the image to full screen width by a quarter of screen
                    // height, matching the canvas below so overlays line up.
                    Image(painter = image, contentDescription = contentDescription, modifier = Modifier.size(configuration.screenWidthDp.dp, (configuration.screenHeightDp / 4).dp), contentScale = ContentScale.FillBounds)
                    Canvas(Modifier.size(configuration.screenWidthDp.dp, (configuration.screenHeightDp / 4).dp)) {
                        // Pixels per space unit; scaleY uses the full screen height, so every y
                        // below is divided by 4 to fit the quarter-height canvas, putting y equal
                        // to spaceHeight on its bottom edge.
                        val scaleX = configuration.screenWidthDp.dp.toPx().div(space.spaceWidth)
                        val scaleY = configuration.screenHeightDp.dp.toPx().div(space.spaceHeight)
                        zones.forEach {
                            val x1 = (it.x0 * scaleX)
                            val y1 = (it.y0 * scaleY)
                            val x2 = (it.x1 * scaleX)
                            val y2 = (it.y1 * scaleY)
                            // parseColor throws on a string it cannot parse, which would fail
                            // drawing; the rectangle spans the zone's two corners after the
                            // quarter-height mapping.
                            drawRect(color = Color(android.graphics.Color.parseColor(it.color)), topLeft = Offset(x1, y1/4), size = Size(x2 - x1, y2/4 - y1/4))
                            // The label sits 8 dp above the zone's top edge.
                            drawText(textMeasurer, it.name, topLeft = Offset(x1, (y1/4) -8.dp.toPx()), style = TextStyle(fontSize = 8.sp))
                        }

                        beacons.forEach {
                            val x = (it.x * scaleX)
                            val y = (it.y * scaleY)/4
                            // Each beacon is a 4 dp radius dot centred on its mapped point.
                            drawCircle(color = Color(android.graphics.Color.parseColor(it.color)), radius = 4.dp.toPx(), center = Offset(x = x, y = y))
                        }
                        if(position !== null) {
                            val halfImageWidth = userPositionDrawable.defaultWidth.toPx()/2
                            val halfImageHeight = userPositionDrawable.defaultHeight.toPx()/2
                            // Subtracting half the icon size centres the icon on the position
                            // instead of putting its top-left corner there.
                            val x = (position.x * scaleX) - halfImageWidth
                            val y = (position.y * scaleY)/4 - halfImageHeight

                            translate(left = x, top = y) {
                                with(userPositionPainter) {
                                    // Drawn at the painter's intrinsic size, so the icon does not
                                    // follow the canvas scale factors, only the outer zoom.
                                    draw(size = intrinsicSize)
                                }
                            }
                        }
                    }
                }
            }
            // Restarts whenever a gesture starts or ends; a restart cancels a running settle
            // animation, and the early return skips settling while fingers are still moving.
            LaunchedEffect(transformableState.isTransformInProgress) {
                if (transformableState.isTransformInProgress) return@LaunchedEffect
                if (scale < 1f) {
                    // We are over-zoomed out, so animate both zoom and pan to their origin
                    val originScale = scale
                    val originTranslation = translation
                    // A single 0 to 1 spring drives both values, so scale and translation reach 1
                    // and zero together.
                    AnimationState(0f).animateTo(targetValue = 1f, animationSpec = SpringSpec(stiffness = 200f)) {
                        scale = lerp(originScale, 1f, this.value)
                        translation = originTranslation * (1f-this.value)
                    }
                } else if(layout !== null) {
                    // We are zoomed in, check if we are within the edges
                    val layoutSize = layout!!.size
                    // Allowed shift is half the extra size on each axis.
                    val xMaxOffset = layoutSize.width.times(scale - 1).div(2)
                    val yMaxOffset = layoutSize.height.times(scale - 1).div(2)
                    // For height 400 px at scale 1.5, yMaxOffset is 100, so a y translation of 180
                    // springs back to 100.
                    val targetTranslation = Offset(x = translation.x.coerceIn(-xMaxOffset, xMaxOffset), y = translation.y.coerceIn(-yMaxOffset, yMaxOffset))
                    AnimationState(Offset.VectorConverter, translation).animateTo(targetValue = targetTranslation, animationSpec = SpringSpec(stiffness = 200f)) {
                        translation = this.value
                    }
                }
            }
        }
        ShowZoomButtons(modifier = Modifier
            .wrapContentSize()
            .align(Alignment.CenterHorizontally), onZoomInCLick = {
            scope.launch {
                // Each button press multiplies or divides the current scale by 1.5; zooming out
                // below 1 is then undone by the settle effect once a transform ends.
                zoomScale = scale * 1.5f
                transformableState.animateZoomBy(zoomScale / scale)
            }
        }, onZoomOutCLick = {
            scope.launch {
                zoomScale = scale / 1.5f
                transformableState.animateZoomBy(zoomScale / scale)
            }
        })
        // Fixed 8 dp gap below the zoom buttons.
        Spacer(Modifier
            .wrapContentSize()
            .size(8.dp))
    }
}

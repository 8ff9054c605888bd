/*
 * Client-only image helpers: a nine-patch resize and a canvas expansion. The resize cuts the
 * source into four corners, four edge strips and a center. It stamps the corners unchanged onto a
 * canvas of the target size and draws the strips just inside them. It then closes the strips, so
 * only the canvas survives, wrapped with the source metadata.
 */
@file:Environment(EnvType.CLIENT)

package braratro.dynamictextures.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.ImageTransformer
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.class_1011

/**
 * Resizes this image to [target] as a nine-patch: corners are kept as they are,
 * edges and center are scaled to fit.
 */
fun TextureImage.resizeNinePatch(
    ninePatch: Border,
    target: Size
): TextureImage {
    // Same-size targets return this very instance, so callers may get the input back rather than a
    // copy, and no images are allocated on this path.
    if (imageWidth() == target.width && imageHeight() == target.height) return this

    // Border.first gives the left and top insets, and second the right and bottom ones; for
    // example, a 16x16 image with 3-pixel insets on every side gives 6 and 6 here.
    val doubleCornerWidth = ninePatch.first.width + ninePatch.second.width
    val doubleCornerHeight = ninePatch.first.height + ninePatch.second.height

    // These are the right and bottom corner origins in source and target; with that example and a
    // 32x24 target, originalRightX is 13, targetRightX 29, originalBottomY 13 and targetBottomY
    // 21.
    val originalRightX = imageWidth() - ninePatch.second.width
    val targetRightX = target.width - ninePatch.second.width
    val originalBottomY = imageHeight() - ninePatch.second.height
    val targetBottomY = target.height - ninePatch.second.height

    // Center sizes are what remains between the corners: 10x10 in the source and 26x18 in the
    // target for the example, so the target must be at least the summed insets in each direction.
    val centerSize =
        Size(imageWidth() - doubleCornerWidth, imageHeight() - doubleCornerHeight)
    val targetCenterSize =
        Size(
            target.width - doubleCornerWidth,
            target.height - doubleCornerHeight
        )

    // Y変形の予定のある列を作成
    // Y transformed columns: Copy on the left and right
    val leftEdge =
        class_1011(ninePatch.first.width, targetCenterSize.height, true)
            .also {
                // The source region keeps the original center height while the new strip has the
                // target center height, which is where the vertical stretch of the side edges
                // comes from.
                image.method_4300(
                    0,
                    ninePatch.first.height,
                    ninePatch.first.width,
                    centerSize.height,
                    it
                )
            }
    val rightEdge =
        class_1011(ninePatch.second.width, targetCenterSize.height, true)
            .also {
                image.method_4300(
                    originalRightX,
                    ninePatch.first.height,
                    ninePatch.second.width,
                    centerSize.height,
                    it
                )
            }

    // X変形の予定のある行を作成
    // X transformed rows: Copy above and below
    val topEdge = class_1011(targetCenterSize.width, ninePatch.first.height, true).also {
        image.method_4300(
            ninePatch.first.width,
            0,
            centerSize.width,
            ninePatch.first.height,
            it
        )
    }
    val bottomEdge =
        class_1011(targetCenterSize.width, ninePatch.second.height, true)
            .also {
                image.method_4300(
                    ninePatch.first.width,
                    originalBottomY,
                    centerSize.width,
                    ninePatch.second.height,
                    it
                )
            }

    // 丸写しされる予定の部分を作成
    // Create a copy portion
    val center =
        class_1011(targetCenterSize.width, targetCenterSize.height, true)
            .also {
                image.method_4300(
                    ninePatch.first.width,
                    ninePatch.first.height,
                    centerSize.width,
                    centerSize.height,
                    it
                )
            }

    // The canvas is the only image kept, because it becomes the pixels of the returned
    // TextureImage, so it is not closed here.
    val canvas = class_1011(target.width, target.height, true)

    // 1. Keep the four corners with no transformation
    // 四隅をそのまま残す
    image.method_47594(
        canvas,
        0,
        0,
        0,
        0,
        ninePatch.first.width,
        ninePatch.first.height,
        false,
        false
    )
    // For the top-right corner, pixels are read at originalRightX and written at targetRightX with
    // the same width and height, so corners are never scaled.
    image.method_47594(
        canvas,
        originalRightX,
        0,
        targetRightX,
        0,
        ninePatch.second.width,
        ninePatch.first.height,
        false,
        false
    )
    image.method_47594(
        canvas,
        0,
        originalBottomY,
        0,
        targetBottomY,
        ninePatch.first.width,
        ninePatch.second.height,
        false,
        false
    )
    image.method_47594(
        canvas,
        originalRightX,
        originalBottomY,
        targetRightX,
        targetBottomY,
        ninePatch.second.width,
        ninePatch.second.height,
        false,
        false
    )

    // 2. extend four edges
    // 四辺を引き伸ばす
    leftEdge.method_47594(
        canvas,
        0,
        0,
        0,
        ninePatch.first.height,
        leftEdge.method_4307(),
        leftEdge.method_4323(),
        false,
        false
    )
    rightEdge.method_47594(
        canvas,
        0,
        0,
        targetRightX,
        ninePatch.first.height,
        rightEdge.method_4307(),
        rightEdge.method_4323(),
        false,
        false
    )
    topEdge.method_47594(
        canvas,
        0,
        0,
        ninePatch.first.width,
        0,
        topEdge.method_4307(),
        topEdge.method_4323(),
        false,
        false
    )
    bottomEdge.method_47594(
        canvas,
        0,
        0,
        ninePatch.first.width,
        targetBottomY,
        bottomEdge.method_4307(),
        bottomEdge.method_4323(),
        false,
        false
    )

    // 3. Place the center part in the center
    // 中央部分を配置
    center.method_47594(
        canvas,
        0,
        0,
        ninePatch.first.width,
        ninePatch.first.height,
        center.method_4307(),
        center.method_4323(),
        false,
        false
    )
    // The temporary strips are closed only here, after all of them have been drawn into the
    // canvas.
    listOf(leftEdge, rightEdge, topEdge, bottomEdge, center).forEach(class_1011::close)

    // The source metadata is reused unchanged for the resized image.
    return TextureImage.of(canvas, metadata)
}

/**
 * Allocates a blank image the size of targetRect and copies the whole source into it with its
 * top-left at targetRect.x and targetRect.y, leaving the rest as createNew made it; the receiver
 * is only read.
 */
fun TextureImage.expandCanvas(
    targetRect: Rect
): TextureImage {
    val image = TextureImage.createNew(targetRect.width, targetRect.height, metadata)
    ImageTransformer
        .builder(
            imageWidth(),
            imageHeight(),
            targetRect.width,
            targetRect.height
        )
        .copyRect(
            0,
            0,
            imageWidth(),
            imageHeight(),
            targetRect.x,
            targetRect.y
        )
        .build()
        .apply(this, image)
    return image
}

/*
 * Holds one quad's rectangle, depth, tint and animation timers, and draws it with an OpenGL ES 2.0
 * shader program. initGl must run first, with a current GL context: it builds the program, looks
 * up attribute and uniform locations, stores the starting rectangle and creates the single vertex
 * buffer that every upload refills. The draw methods other than drawQuad rebuild four interleaved
 * vertices from the current edges, bind a texture to the sampler and draw a triangle strip through
 * Camera.mvpMatrix. The tile draws first copy corner texture coordinates from the
 * GameRules.textures tables. setStart and setTarget feed moveStep, which eases the edges between
 * two rectangles as elapsedTime grows, while saveState and restoreState snapshot and restore the
 * edges.
 */
package com.cyrerel.daihugou;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

class CardSlot {
    /**
     * Program handle created and linked by initGl; each draw method binds it with glUseProgram
     * before drawing.
     */
    private int program;
    /**
     * Attribute locations for position and texture coordinates, queried again on every vertex
     * upload.
     */
    private int positionLocation;
    private int texCoordLocation;
    private int textureLocation;
    /**
     * Location of a_Color; set only in initGl, and written with glVertexAttrib4f as a constant
     * tint because its array is never enabled.
     */
    private int colorLocation;
    /**
     * Corner texture coordinates in strip order: 0 is top-left, 1 bottom-left, 2 top-right and 3
     * bottom-right, matching the vertices built in uploadTexturedQuad.
     */
    private float texU0;
    private float texV0;
    private float texU1;
    private float texV1;
    private float texU2;
    private float texV2;
    private float texU3;
    private float texV3;

    /**
     * Start and target edges of a flight, written by setStart and setTarget and read by moveStep.
     */
    float startLeft;
    float startRight;
    float startTop;
    float startBottom;
    float targetLeft;
    float targetTop;
    float targetRight;
    float targetBottom;

    boolean hidden = false;
    boolean pressed = false;
    boolean triggered = false;
    float delayTime = 0.0f;
    float holdTime = 0.0f;
    boolean visible = true;
    boolean moving = false;
    boolean completed = false;
    boolean repeating = false;
    float scale = 1.0f;
    /**
     * Current edges and depth; every vertex upload builds the quad from these, and moveStep and
     * initGl write them.
     */
    float left = 0.0f;
    float right = 0.0f;
    float top = 0.0f;
    float bottom = 0.0f;
    float depth = 0.0f;
    /**
     * Snapshot of the edges and depth, written by saveState and copied back by restoreState.
     */
    float baseLeft = 0.0f;
    float baseRight = 0.0f;
    float baseTop = 0.0f;
    float baseBottom = 0.0f;
    float baseDepth = 0.0f;
    float scaleX = 0.0f;
    float scaleY = 0.0f;
    float offsetX = 0.0f;
    float offsetY = 0.0f;
    float rotation = 0.0f;
    /**
     * Cleared by restoreState.
     */
    boolean dirty = false;
    float alpha = 1.0f;
    /**
     * Milliseconds accumulated by countDown and moveStep. It also sets the angle in
     * drawCardRotated, so all three share one clock.
     */
    float elapsedTime = 0.0f;
    /**
     * Zeroed by resetTiming when countDown or moveStep finishes.
     */
    int frameCount = 0;
    long startTime = 0L;
    long lastTime = 0L;
    /**
     * Holds the one buffer id generated in initGl; both upload methods bind and refill it.
     */
    int[] vertexBuffer = new int[1];
    float padding = 0.0f;

    /**
     * Builds a quad that maps the whole texture, with UVs 0 to 1, and ignores the texU and texV
     * fields. Each vertex is 5 floats: x, y and z, then u and v.
     */
    private void uploadDefaultQuad(int program) {
        float[] vertices = new float[]{
            // pos.x,  pos.y,  pos.z,       u,    v
            left,  top,  depth, 0.0f, 0.0f,
            left,  bottom, depth, 0.0f, 1.0f,
            right, top,  depth, 1.0f, 0.0f,
            right, bottom, depth, 1.0f, 1.0f
        };

        // 20 floats times 4 bytes gives an 80-byte direct buffer. Native byte order is needed so
        // GL reads the floats correctly.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer vertex = byteBuffer.asFloatBuffer();
        vertex.put(vertices);
        ((Buffer) vertex).position(0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertex.limit() * 4, vertex, GLES20.GL_STATIC_DRAW);

        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        // The stride is 20 bytes, 5 floats of 4 bytes each, and position reads 3 floats at offset
        // 0.
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 20, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);

        texCoordLocation = GLES20.glGetAttribLocation(program, "a_Texture_UV");
        // Offset 12 skips the three position floats, so UV reads the last 2 floats of each vertex.
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 20, 12);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
    }

    /**
     * Undoes any change made after the last saveState, and clears dirty.
     */
    public void restoreState() {
        this.left = this.baseLeft;
        this.top = this.baseTop;
        this.right = this.baseRight;
        this.bottom = this.baseBottom;
        this.depth = this.baseDepth;
        this.dirty = false;
    }

    public void saveState() {
        this.baseLeft = this.left;
        this.baseTop = this.top;
        this.baseRight = this.right;
        this.baseBottom = this.bottom;
        this.baseDepth = this.depth;
    }

    /**
     * Waits without moving the quad. Each call adds dt, and once the total reaches delay the timer
     * and timing counters reset and moving is cleared. Example: delay 500 with dt 16 finishes on
     * the 32nd call (496, then 512). It shares elapsedTime with moveStep.
     */
    void countDown(float delay, long dt) {
        this.elapsedTime += dt;
        if (this.elapsedTime >= delay) {
            this.elapsedTime = 0.0f;
            this.moving = false;
            resetTiming();
        }
    }

    /**
     * Eases the edges from the start rectangle to the target rectangle over timeMs. The fraction
     * is sin(elapsed / timeMs × 90°), which moves fast at first and slows near the end. Example:
     * timeMs 400 and elapsed 200 give sin 45°, about 0.707, so a left edge going from 0 to 100
     * sits at about 70.7.
     */
    void moveStep(float timeMs, long dt) {
        this.moving = true;
        this.elapsedTime += dt;

        float elapsed = this.elapsedTime;
        float fromLeft = this.startLeft;
        float fromTop = this.startTop;
        float fromRight = this.startRight;
        float fromBottom = this.startBottom;
        float deltaLeft = this.targetLeft - fromLeft;
        float deltaTop = this.targetTop - fromTop;
        float deltaRight = this.targetRight - fromRight;
        float deltaBottom = this.targetBottom - fromBottom;

        // With timeMs 0, any positive elapsed value fails the check below, so the quad goes
        // straight to the target.
        float angle = elapsed / timeMs * 90.0f;
        float easedSin = (float) Math.sin(Math.toRadians(angle));

        float interpolatedLeft = fromLeft + deltaLeft * easedSin;
        float interpolatedTop = fromTop + deltaTop * easedSin;
        float interpolatedRight = fromRight + deltaRight * easedSin;
        float interpolatedBottom = fromBottom + deltaBottom * easedSin;

        // The check uses the time after adding dt. At exactly timeMs the sine is 1, so the edges
        // already equal the target but moving stays true until the next call.
        if (this.elapsedTime <= timeMs) {
            this.left = interpolatedLeft;
            this.top = interpolatedTop;
            this.right = interpolatedRight;
            this.bottom = interpolatedBottom;
            return;
        }

        // Once elapsed passes timeMs, the quad lands on the end rect, and the timer starts over
        // at 0.
        this.left = this.targetLeft;
        this.top = this.targetTop;
        this.right = this.targetRight;
        this.bottom = this.targetBottom;
        this.moving = false;
        this.elapsedTime = 0.0f;
        resetTiming();
    }

    /**
     * Parameters come as u,v pairs per corner, in the strip order that uploadTexturedQuad reads.
     */
    public void setTexCoords(float u0, float v0, float u1, float v1,
                             float u2, float v2, float u3, float v3) {
        this.texU0 = u0;
        this.texU1 = u1;
        this.texU2 = u2;
        this.texU3 = u3;
        this.texV0 = v0;
        this.texV1 = v1;
        this.texV2 = v2;
        this.texV3 = v3;
    }

    /**
     * Clears the frame counter and both timestamps; moveStep and countDown call it when they
     * finish.
     */
    void resetTiming() {
        this.frameCount = 0;
        this.startTime = 0L;
        this.lastTime = 0L;
    }

    /**
     * Draws the whole texture over the current rectangle with alpha blending. It then disables the
     * arrays, unbinds the buffer, texture and program, and puts a_Color back to white so that a
     * later draw is not tinted.
     */
    void drawTexture(int textureId) {
        GLES20.glUseProgram(this.program);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        uploadDefaultQuad(this.program);
        bindTexture(textureId);
        drawQuad();

        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glVertexAttrib4f(colorLocation, 1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glUseProgram(0);
    }

    /**
     * Runs the cleanup first and draws after it. On return the program, blending, buffer and
     * texture stay bound and both arrays stay enabled.
     */
    void drawTextureReordered(int textureId) {
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glVertexAttrib4f(colorLocation, 1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glUseProgram(0);

        GLES20.glUseProgram(this.program);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        uploadDefaultQuad(this.program);
        bindTexture(textureId);
        drawQuad();
    }

    /**
     * Same steps as drawTexture, but the tint is set to about 0.47 before drawing. The fragment
     * shader multiplies each texel by v_Color, which darkens RGB and keeps alpha.
     */
    void drawPressed(int textureId) {
        GLES20.glUseProgram(this.program);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        uploadDefaultQuad(this.program);
        bindTexture(textureId);

        float[] model = new float[16];
        float[] mvp = new float[16];
        int mvpLocation = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");

        Matrix.setIdentityM(model, 0);
        Matrix.multiplyMM(mvp, 0, Camera.mvpMatrix, 0, model, 0);
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvp, 0);

        // Because the a_Color array is not enabled, this one constant value applies to all four
        // vertices.
        GLES20.glVertexAttrib4f(colorLocation, 0.47058824f, 0.47058824f, 0.47058824f, 1.0f);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glVertexAttrib4f(colorLocation, 1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glUseProgram(0);
    }

    /**
     * Uses an identity model matrix, so MVP equals Camera.mvpMatrix. Needs the program in
     * use and the vertex arrays set.
     */
    void drawQuad() {
        float[] model = new float[16];
        float[] mvp = new float[16];
        // The uniform location is looked up by name on each call rather than cached.
        int mvpLocation = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");

        Matrix.setIdentityM(model, 0);
        Matrix.multiplyMM(mvp, 0, Camera.mvpMatrix, 0, model, 0);
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvp, 0);
        // GL_TRIANGLE_STRIP over 4 vertices makes the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Does not enable blending itself; it draws with whatever blend state is current, then
     * disables blending. The shader's alpha test still discards texels whose alpha is 0.7 or less.
     */
    void drawBanner(int textureId) {
        GLES20.glUseProgram(this.program);
        uploadDefaultQuad(this.program);
        bindTexture(textureId);
        drawQuad();

        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glVertexAttrib4f(colorLocation, 1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glUseProgram(0);
    }

    /**
     * Draws one tile rotated about its center. The angle eases from 0 to rotationAmount degrees as
     * the elapsedTime field goes from 0 to durationMs.
     */
    public void drawCardRotated(int textureId, int tileGroupId, int tileIndex, float rotationAmount, float durationMs) {
        float[] transformed = new float[16];
        GLES20.glUseProgram(this.program);
        float[] mvp = new float[16];

        // Group 0 reads the card tables except at index 52, group 1 the grid tables, group 2 the
        // back tables, and group 3 and card 52 the joker coordinates. Any other group reuses
        // the previous draw's coordinates.
        if (tileGroupId == 0 && tileIndex != 52) {
            // tileIndex must be a valid index into the chosen table, or the array access throws.
            this.texU0 = GameRules.textures.cardTopLeftU[tileIndex];
            this.texU1 = GameRules.textures.cardBottomLeftU[tileIndex];
            this.texU2 = GameRules.textures.cardTopRightU[tileIndex];
            this.texU3 = GameRules.textures.cardBottomRightU[tileIndex];
            this.texV0 = GameRules.textures.cardTopLeftV[tileIndex];
            this.texV1 = GameRules.textures.cardBottomLeftV[tileIndex];
            this.texV2 = GameRules.textures.cardTopRightV[tileIndex];
            this.texV3 = GameRules.textures.cardBottomRightV[tileIndex];
        } else if (tileGroupId == 1) {
            this.texU0 = GameRules.textures.gridTopLeftU[tileIndex];
            this.texU1 = GameRules.textures.gridBottomLeftU[tileIndex];
            this.texU2 = GameRules.textures.gridTopRightU[tileIndex];
            this.texU3 = GameRules.textures.gridBottomRightU[tileIndex];
            this.texV0 = GameRules.textures.gridTopLeftV[tileIndex];
            this.texV1 = GameRules.textures.gridBottomLeftV[tileIndex];
            this.texV2 = GameRules.textures.gridTopRightV[tileIndex];
            this.texV3 = GameRules.textures.gridBottomRightV[tileIndex];
        } else if (tileGroupId == 2) {
            this.texU0 = GameRules.textures.backTopLeftU[tileIndex];
            this.texU1 = GameRules.textures.backBottomLeftU[tileIndex];
            this.texU2 = GameRules.textures.backTopRightU[tileIndex];
            this.texU3 = GameRules.textures.backBottomRightU[tileIndex];
            this.texV0 = GameRules.textures.backTopLeftV[tileIndex];
            this.texV1 = GameRules.textures.backBottomLeftV[tileIndex];
            this.texV2 = GameRules.textures.backTopRightV[tileIndex];
            this.texV3 = GameRules.textures.backBottomRightV[tileIndex];
        } else if (tileGroupId == 0 || tileGroupId == 3) {
            // Index 52 of group 0 uses the same coordinates as group 3.
            this.texU0 = GameRules.textures.jokerTopLeftU;
            this.texU1 = GameRules.textures.jokerBottomLeftU;
            this.texU2 = GameRules.textures.jokerTopRightU;
            this.texU3 = GameRules.textures.jokerBottomRightU;
            this.texV0 = GameRules.textures.jokerTopLeftV;
            this.texV1 = GameRules.textures.jokerBottomLeftV;
            this.texV2 = GameRules.textures.jokerTopRightV;
            this.texV3 = GameRules.textures.jokerBottomRightV;
        }

        // Passes the fields just chosen, so the stored coordinates stay as they are.
        setTexCoords(this.texU0, this.texV0, this.texU1, this.texV1, this.texU2, this.texV2, this.texU3, this.texV3);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Uses the per-tile coordinates, not the full 0 to 1 range of uploadDefaultQuad.
        uploadTexturedQuad(this.program);
        bindTexture(textureId);

        // Example: elapsedTime at half of durationMs gives sin 45°, about 0.707 of rotationAmount.
        float rotationDegrees = rotationAmount * (float) Math.sin(Math.toRadians(elapsedTime / durationMs * 90.0f));
        Matrix.setIdentityM(transformed, 0);
        // Translate, rotate, translate back, so the pivot is the rectangle's center. Example: left
        // 0, right 100, top 0 and bottom 150 give the pivot (50, 75). Android Matrix calls
        // post-multiply, so each vertex is first moved so that the center is at the origin.
        Matrix.translateM(transformed, 0, (left + right) / 2.0f, (top + bottom) / 2.0f, 0.0f);
        // The axis is -z, so a positive angle turns the opposite way from a rotation about +z.
        Matrix.rotateM(transformed, 0, rotationDegrees, 0.0f, 0.0f, -1.0f);
        Matrix.translateM(transformed, 0, -(left + right) / 2.0f, -(top + bottom) / 2.0f, 0.0f);
        Matrix.multiplyMM(mvp, 0, Camera.mvpMatrix, 0, transformed, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(this.program, "uMVPMatrix"), 1, false, mvp, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Unlike the other draw methods, blending is left enabled after this draw.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glVertexAttrib4f(colorLocation, 1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glUseProgram(0);
    }

    /**
     * Uses the same tile lookup as drawCardRotated, drawn without rotation.
     */
    void drawTile(int textureId, int tileGroupId, int tileIndex) {
        GLES20.glUseProgram(this.program);

        if (tileGroupId == 0 && tileIndex != 52) {
            this.texU0 = GameRules.textures.cardTopLeftU[tileIndex];
            this.texU1 = GameRules.textures.cardBottomLeftU[tileIndex];
            this.texU2 = GameRules.textures.cardTopRightU[tileIndex];
            this.texU3 = GameRules.textures.cardBottomRightU[tileIndex];
            this.texV0 = GameRules.textures.cardTopLeftV[tileIndex];
            this.texV1 = GameRules.textures.cardBottomLeftV[tileIndex];
            this.texV2 = GameRules.textures.cardTopRightV[tileIndex];
            this.texV3 = GameRules.textures.cardBottomRightV[tileIndex];
        } else if (tileGroupId == 1) {
            this.texU0 = GameRules.textures.gridTopLeftU[tileIndex];
            this.texU1 = GameRules.textures.gridBottomLeftU[tileIndex];
            this.texU2 = GameRules.textures.gridTopRightU[tileIndex];
            this.texU3 = GameRules.textures.gridBottomRightU[tileIndex];
            this.texV0 = GameRules.textures.gridTopLeftV[tileIndex];
            this.texV1 = GameRules.textures.gridBottomLeftV[tileIndex];
            this.texV2 = GameRules.textures.gridTopRightV[tileIndex];
            this.texV3 = GameRules.textures.gridBottomRightV[tileIndex];
        } else if (tileGroupId == 2) {
            this.texU0 = GameRules.textures.backTopLeftU[tileIndex];
            this.texU1 = GameRules.textures.backBottomLeftU[tileIndex];
            this.texU2 = GameRules.textures.backTopRightU[tileIndex];
            this.texU3 = GameRules.textures.backBottomRightU[tileIndex];
            this.texV0 = GameRules.textures.backTopLeftV[tileIndex];
            this.texV1 = GameRules.textures.backBottomLeftV[tileIndex];
            this.texV2 = GameRules.textures.backTopRightV[tileIndex];
            this.texV3 = GameRules.textures.backBottomRightV[tileIndex];
        } else if (tileGroupId == 0 || tileGroupId == 3) {
            // Index 52 of group 0 uses the same coordinates as group 3.
            this.texU0 = GameRules.textures.jokerTopLeftU;
            this.texU1 = GameRules.textures.jokerBottomLeftU;
            this.texU2 = GameRules.textures.jokerTopRightU;
            this.texU3 = GameRules.textures.jokerBottomRightU;
            this.texV0 = GameRules.textures.jokerTopLeftV;
            this.texV1 = GameRules.textures.jokerBottomLeftV;
            this.texV2 = GameRules.textures.jokerTopRightV;
            this.texV3 = GameRules.textures.jokerBottomRightV;
        }

        setTexCoords(this.texU0, this.texV0, this.texU1, this.texV1, this.texU2, this.texV2, this.texU3, this.texV3);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Draws with the identity model through drawQuad, then restores the same GL state as
        // drawTexture.
        uploadTexturedQuad(this.program);
        bindTexture(textureId);
        drawQuad();

        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glVertexAttrib4f(colorLocation, 1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glUseProgram(0);
    }

    /**
     * Differs from drawTile in its lookup. Group 0 reads the card tables at every index, including
     * 52. Group 3 has no branch, so it reuses the previous coordinates, as any unlisted group
     * does.
     */
    void drawTileDimmed(int textureId, int tileGroupId, int tileIndex) {
        GLES20.glUseProgram(this.program);

        if (tileGroupId == 0) {
            this.texU0 = GameRules.textures.cardTopLeftU[tileIndex];
            this.texU1 = GameRules.textures.cardBottomLeftU[tileIndex];
            this.texU2 = GameRules.textures.cardTopRightU[tileIndex];
            this.texU3 = GameRules.textures.cardBottomRightU[tileIndex];
            this.texV0 = GameRules.textures.cardTopLeftV[tileIndex];
            this.texV1 = GameRules.textures.cardBottomLeftV[tileIndex];
            this.texV2 = GameRules.textures.cardTopRightV[tileIndex];
            this.texV3 = GameRules.textures.cardBottomRightV[tileIndex];
        } else if (tileGroupId == 1) {
            this.texU0 = GameRules.textures.gridTopLeftU[tileIndex];
            this.texU1 = GameRules.textures.gridBottomLeftU[tileIndex];
            this.texU2 = GameRules.textures.gridTopRightU[tileIndex];
            this.texU3 = GameRules.textures.gridBottomRightU[tileIndex];
            this.texV0 = GameRules.textures.gridTopLeftV[tileIndex];
            this.texV1 = GameRules.textures.gridBottomLeftV[tileIndex];
            this.texV2 = GameRules.textures.gridTopRightV[tileIndex];
            this.texV3 = GameRules.textures.gridBottomRightV[tileIndex];
        } else if (tileGroupId == 2) {
            this.texU0 = GameRules.textures.backTopLeftU[tileIndex];
            this.texU1 = GameRules.textures.backBottomLeftU[tileIndex];
            this.texU2 = GameRules.textures.backTopRightU[tileIndex];
            this.texU3 = GameRules.textures.backBottomRightU[tileIndex];
            this.texV0 = GameRules.textures.backTopLeftV[tileIndex];
            this.texV1 = GameRules.textures.backBottomLeftV[tileIndex];
            this.texV2 = GameRules.textures.backTopRightV[tileIndex];
            this.texV3 = GameRules.textures.backBottomRightV[tileIndex];
        }

        setTexCoords(this.texU0, this.texV0, this.texU1, this.texV1, this.texU2, this.texV2, this.texU3, this.texV3);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        uploadTexturedQuad(this.program);
        bindTexture(textureId);

        float[] model = new float[16];
        float[] mvp = new float[16];
        int mvpLocation = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");

        Matrix.setIdentityM(model, 0);
        Matrix.multiplyMM(mvp, 0, Camera.mvpMatrix, 0, model, 0);
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvp, 0);
        // Tints the tile to about 0.78 of its color, lighter than drawPressed's 0.47.
        GLES20.glVertexAttrib4f(colorLocation, 0.78431374f, 0.78431374f, 0.78431374f, 1.0f);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glVertexAttrib4f(colorLocation, 1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glUseProgram(0);
    }

    /**
     * Clears the animation flags, timer and hold time and restores full alpha. It leaves the edges
     * and the timing counters unchanged.
     */
    public void reset() {
        this.alpha = 1.0f;
        this.elapsedTime = 0.0f;
        this.moving = false;
        this.completed = false;
        this.repeating = false;
        this.holdTime = 0.0f;
    }

    /**
     * Same layout and attribute setup as uploadDefaultQuad, but each corner takes its UV from the
     * texU and texV fields.
     */
    void uploadTexturedQuad(int program) {
        float[] vertices = new float[]{
            left, top, depth, this.texU0, this.texV0,
            left, bottom, depth, this.texU1, this.texV1,
            right, top, depth, this.texU2, this.texV2,
            right, bottom, depth, this.texU3, this.texV3
        };

        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer vertex = byteBuffer.asFloatBuffer();
        vertex.put(vertices);
        ((Buffer) vertex).position(0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertex.limit() * 4, vertex, GLES20.GL_STATIC_DRAW);

        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 20, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);

        texCoordLocation = GLES20.glGetAttribLocation(program, "a_Texture_UV");
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 20, 12);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
    }

    /**
     * Points the sampler at texture unit 0 and binds textureId to the active unit, which is unit 0
     * by default since no glActiveTexture call is made. The program must already be in use for
     * glUniform1i to apply.
     */
    void bindTexture(int textureId) {
        this.textureLocation = GLES20.glGetUniformLocation(this.program, "u_Texture0");
        GLES20.glUniform1i(this.textureLocation, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    }

    /**
     * Returns this so the call can be chained with setTarget.
     */
    public CardSlot setStart(float left, float right, float top, float bottom) {
        this.startLeft = left;
        this.startRight = right;
        this.startTop = top;
        this.startBottom = bottom;
        return this;
    }

    /**
     * Takes its parameters in the same order as setStart: left, right, top, bottom.
     */
    public CardSlot setTarget(float left, float right, float top, float bottom) {
        this.targetLeft = left;
        this.targetTop = top;
        this.targetRight = right;
        this.targetBottom = bottom;
        return this;
    }

    /**
     * Must run with a current GL context before any draw. Shaders are compiled and linked without
     * a status check, and the rectangle passed in becomes the current edges.
     */
    void initGl(float left, float right, float top, float bottom, float z) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        int vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        int fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        // The vertex shader sets gl_Position to uMVPMatrix times a_Position, and passes the UV and
        // a_Color through to the fragment stage.
        GLES20.glShaderSource(vertexShader, "attribute vec4 a_Position;attribute vec4 a_Color;uniform mat4 uMVPMatrix;attribute vec2 a_Texture_UV;varying vec2 v_Texture_UV;varying vec4 v_Color;void main(void){gl_Position = uMVPMatrix * a_Position;v_Texture_UV = a_Texture_UV;v_Color = a_Color;}");
        GLES20.glCompileShader(vertexShader);
        // The fragment shader keeps texels whose alpha is above 0.7 and outputs v_Color times the
        // texel; it discards the rest. Example: a texel with alpha 0.5 draws nothing.
        GLES20.glShaderSource(fragmentShader, "precision mediump float;uniform sampler2D u_Texture0;varying vec2 v_Texture_UV;varying vec4 v_Color;vec4 alpha_test;void main() {alpha_test = texture2D(u_Texture0, v_Texture_UV);if (alpha_test.a > 0.7) {;   gl_FragColor =  v_Color * alpha_test;}else{;   discard;};}");
        GLES20.glCompileShader(fragmentShader);
        this.program = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.program, vertexShader);
        GLES20.glAttachShader(this.program, fragmentShader);
        GLES20.glLinkProgram(this.program);
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "a_Position");
        this.texCoordLocation = GLES20.glGetAttribLocation(this.program, "a_Texture_UV");
        this.textureLocation = GLES20.glGetUniformLocation(this.program, "u_Texture0");
        this.colorLocation = GLES20.glGetAttribLocation(this.program, "a_Color");
        // A new context starts the a_Color constant at zero, which would draw every texture black.
        GLES20.glVertexAttrib4f(colorLocation, 1.0f, 1.0f, 1.0f, 1.0f);
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.depth = z;
        // Replaces the array and generates one buffer id, which each later upload rebinds and
        // refills.
        this.vertexBuffer = new int[1];
        GLES20.glGenBuffers(1, this.vertexBuffer, 0);
    }
}

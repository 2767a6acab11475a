/*
 * Turns a Glide Resource into another Resource, guided by the given RequestOptions.
 */
package io.nn.lpop;

import com.bumptech.glide.load.engine.Resource;

public interface Transformer {
  Resource transform(Resource toTransform, RequestOptions requestOptions);
}

// Stand-in for the web services the app calls over HTTP (reached as /web/<host>/<path> through the app's
// NetworkRequest host setting): the Unsplash photo search, the Google Places web API (autocomplete, nearby
// search, details, photo), Google Directions, and the app's ads service. Answers come from data/*.json.
const express = require('express');
const zlib = require('zlib');
const places = require('./data/places.json');
const photos = require('./data/photos.json');

const router = express.Router();

// A PNG of one solid colour (#RRGGBB).
function png(width, height, color) {
  const rgb = [1, 3, 5].map(i => parseInt(color.substr(i, 2), 16));
  const row = Buffer.alloc(1 + width * 3);
  for (let x = 0; x < width; x++) row.set(rgb, 1 + x * 3);
  const chunk = (type, data) => {
    const body = Buffer.concat([Buffer.from(type), data]);
    const out = Buffer.alloc(8 + data.length + 4);
    out.writeUInt32BE(data.length, 0);
    body.copy(out, 4);
    out.writeUInt32BE(zlib.crc32(body), 8 + data.length);
    return out;
  };
  const header = Buffer.alloc(13);
  header.writeUInt32BE(width, 0);
  header.writeUInt32BE(height, 4);
  header[8] = 8; // bit depth
  header[9] = 2; // colour type RGB
  return Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), chunk('IHDR', header),
    chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(height).fill(row)))), chunk('IEND', Buffer.alloc(0))]);
}

// "lat,lng" -> {lat, lng}, or null.
function latLng(text) {
  const m = /^\s*(-?\d+(?:\.\d+)?)\s*,\s*(-?\d+(?:\.\d+)?)\s*$/.exec(text || '');
  if (!m) return null;
  const p = {lat: Number(m[1]), lng: Number(m[2])};
  return Math.abs(p.lat) <= 90 && Math.abs(p.lng) <= 180 ? p : null;
}

// Great-circle distance in metres.
function distance(a, b) {
  const rad = Math.PI / 180;
  const h = Math.sin((b.lat - a.lat) * rad / 2) ** 2 +
    Math.cos(a.lat * rad) * Math.cos(b.lat * rad) * Math.sin((b.lng - a.lng) * rad / 2) ** 2;
  return 2 * 6371000 * Math.asin(Math.sqrt(h));
}

const words = text => String(text || '').toLowerCase().split(/\s+/).filter(Boolean);

// Every word of the keyword occurs in the place's name or types.
function matches(place, keyword) {
  const hay = (place.name + ' ' + place.types.join(' ')).toLowerCase().replace(/_/g, ' ');
  return words(keyword).every(w => hay.includes(w));
}

// Places matching the keyword within radius metres of centre, nearest first.
function near(list, centre, radius, keyword) {
  return list.map(p => ({p, d: distance(centre, p)}))
    .filter(e => e.d <= radius && matches(e.p, keyword))
    .sort((a, b) => a.d - b.d).map(e => e.p);
}

// A place as the Places API shows it; details add phone and website.
function placeJson(p, details) {
  const json = {place_id: p.place_id, name: p.name, rating: p.rating, types: p.types, vicinity: p.vicinity,
    geometry: {location: {lat: p.lat, lng: p.lng}}};
  if (p.photo_reference) json.photos = [{photo_reference: p.photo_reference, width: 800, height: 600, html_attributions: []}];
  if (details && p.international_phone_number) json.international_phone_number = p.international_phone_number;
  if (details && p.website) json.website = p.website;
  return json;
}

const base = req => `${req.protocol}://${req.get('host')}/web/`;

// Unsplash photo search: results[].urls.regular, best match first.
router.get('/api.unsplash.com/search/photos', (req, res) => {
  const query = words(req.query.query);
  if (!query.length) return res.status(400).json({errors: ['query is missing']});
  const perPage = Number(req.query.per_page) || 10;
  const page = Number(req.query.page) || 1;
  const found = photos.map(p => {
    const hay = (p.tags.join(' ') + ' ' + p.description).toLowerCase();
    return {p, score: query.filter(w => hay.includes(w)).length};
  }).filter(e => e.score > 0).sort((a, b) => b.score - a.score).map(e => e.p);
  res.json({total: found.length, total_pages: Math.ceil(found.length / perPage),
    results: found.slice((page - 1) * perPage, page * perPage).map(p => ({id: p.name, description: p.description,
      color: p.color, urls: {regular: base(req) + 'images/' + p.name + '.png'}}))});
});

router.get('/images/:name.png', (req, res) => {
  const photo = photos.find(p => p.name === req.params.name);
  if (!photo) return res.sendStatus(404);
  res.type('png').send(png(800, 600, photo.color));
});

const PLACE = '/maps.googleapis.com/maps/api/place';

router.get(PLACE + '/autocomplete/json', (req, res) => {
  if (!req.query.input) return res.json({predictions: [], status: 'INVALID_REQUEST'});
  const input = words(req.query.input);
  const predictions = places.map(p => ({p, description: p.name + ', ' + p.vicinity}))
    .filter(e => input.every(w => e.description.toLowerCase().includes(w))).slice(0, 5)
    .map(e => ({place_id: e.p.place_id, description: e.description, types: e.p.types,
      structured_formatting: {main_text: e.p.name, secondary_text: e.p.vicinity}}));
  res.json({predictions, status: predictions.length ? 'OK' : 'ZERO_RESULTS'});
});

router.get(PLACE + '/nearbysearch/json', (req, res) => {
  const centre = latLng(req.query.location);
  const radius = Number(req.query.radius);
  if (!centre || !(radius > 0) || radius > 50000) {
    return res.json({html_attributions: [], results: [], status: 'INVALID_REQUEST'});
  }
  const results = near(places, centre, radius, req.query.keyword).map(p => placeJson(p, false));
  res.json({html_attributions: [], results, status: results.length ? 'OK' : 'ZERO_RESULTS'});
});

router.get(PLACE + '/details/json', (req, res) => {
  const id = req.query.placeid || req.query.place_id;
  if (!id) return res.json({html_attributions: [], status: 'INVALID_REQUEST'});
  const place = places.find(p => p.place_id === id);
  if (!place) return res.json({html_attributions: [], status: 'NOT_FOUND'});
  res.json({html_attributions: [], result: placeJson(place, true), status: 'OK'});
});

router.get(PLACE + '/photo', (req, res) => {
  const width = Number(req.query.maxwidth || req.query.maxheight);
  const place = places.find(p => p.photo_reference && p.photo_reference === req.query.photoreference);
  if (!place || !(width >= 1 && width <= 1600)) return res.status(400).send('INVALID_REQUEST');
  res.type('png').send(png(Math.round(width), Math.round(width * 3 / 4), place.color));
});

// Google's encoded polyline format.
function encodePolyline(points) {
  let out = '', last = [0, 0];
  for (const p of points) {
    [p.lat, p.lng].forEach((v, i) => {
      const e5 = Math.round(v * 1e5);
      let n = e5 - last[i];
      last[i] = e5;
      n = n < 0 ? ~(n << 1) : n << 1;
      while (n >= 0x20) {
        out += String.fromCharCode((0x20 | (n & 0x1f)) + 63);
        n >>= 5;
      }
      out += String.fromCharCode(n + 63);
    });
  }
  return out;
}

const SPEED = 40 / 3.6; // driving, metres per second
const km = m => ({text: m >= 1000 ? (m / 1000).toFixed(1) + ' km' : Math.round(m) + ' m', value: Math.round(m)});
const mins = s => { const n = Math.max(1, Math.round(s / 60)); return {text: n + (n === 1 ? ' min' : ' mins'), value: Math.round(s)}; };

// A driving leg from a to b: along the latitude line to b's longitude, then along the meridian to b.
function leg(a, b) {
  const corner = {lat: a.lat, lng: b.lng};
  const steps = [[a, corner, 'Head ' + (b.lng >= a.lng ? 'east' : 'west')],
    [corner, b, 'Turn ' + (b.lat >= a.lat ? 'north' : 'south')]]
    .filter(([from, to], i) => i === 1 || distance(from, to) > 0)
    .map(([from, to, text]) => {
      const d = distance(from, to);
      const points = [0, 0.25, 0.5, 0.75, 1].map(f => ({lat: from.lat + (to.lat - from.lat) * f, lng: from.lng + (to.lng - from.lng) * f}));
      return {distance: km(d), duration: mins(d / SPEED), start_location: from, end_location: to,
        html_instructions: text, polyline: {points: encodePolyline(points)}, travel_mode: 'DRIVING', points};
    });
  const d = steps.reduce((sum, s) => sum + s.distance.value, 0);
  return {distance: km(d), duration: mins(d / SPEED), start_address: a.lat + ',' + a.lng, end_address: b.lat + ',' + b.lng,
    start_location: a, end_location: b, steps, via_waypoint: []};
}

router.get('/maps.googleapis.com/maps/api/directions/json', (req, res) => {
  const {origin, destination} = req.query;
  if (!origin || !destination) return res.json({routes: [], status: 'INVALID_REQUEST'});
  // Waypoints "lat,lng|via:lat,lng": a stop starts a new leg, a via point does not.
  const stops = [{text: origin}].concat(String(req.query.waypoints || '').split('|').filter(Boolean)
    .map(w => w.startsWith('via:') ? {text: w.slice(4), via: true} : {text: w}), [{text: destination}]);
  stops.forEach(s => { s.at = latLng(s.text); });
  if (stops.some(s => !s.at)) return res.json({geocoded_waypoints: stops.map(s => ({geocoder_status: s.at ? 'OK' : 'ZERO_RESULTS'})), routes: [], status: 'NOT_FOUND'});
  const legs = [];
  for (let i = 1; i < stops.length; i++) {
    const l = leg(stops[i - 1].at, stops[i].at);
    if (stops[i - 1].via) {
      const last = legs[legs.length - 1];
      last.steps.push(...l.steps);
      last.distance = km(last.distance.value + l.distance.value);
      last.duration = mins(last.distance.value / SPEED);
      Object.assign(last, {end_location: l.end_location, end_address: l.end_address});
    } else legs.push(l);
  }
  const all = [].concat(...legs.map(l => [].concat(...l.steps.map(s => s.points))));
  legs.forEach(l => l.steps.forEach(s => delete s.points));
  const lats = all.map(p => p.lat), lngs = all.map(p => p.lng);
  res.json({geocoded_waypoints: stops.map(() => ({geocoder_status: 'OK'})), routes: [{
    bounds: {northeast: {lat: Math.max(...lats), lng: Math.max(...lngs)}, southwest: {lat: Math.min(...lats), lng: Math.min(...lngs)}},
    legs, overview_polyline: {points: encodePolyline(all)}, summary: 'Local roads', warnings: [], waypoint_order: []}], status: 'OK'});
});

// The app's ads service: POST ads with {lat, lon, search, radius (metres)} as a JSON, form or text body.
router.post('/ads.example/api/ads', express.text({type: () => true}), (req, res) => {
  let body = {};
  try {
    body = JSON.parse(req.body);
  } catch (e) {
    const form = new URLSearchParams(String(req.body || ''));
    try {
      body = form.has('param') ? JSON.parse(form.get('param')) : Object.fromEntries(form);
    } catch (e2) {
      body = {};
    }
  }
  const centre = latLng(body.lat + ',' + body.lon);
  if (!centre) return res.status(400).json({error: 'lat and lon are required'});
  const radius = Number(body.radius) || 5000;
  const ads = near(places.filter(p => p.ad), centre, radius, body.search)
    .map(p => ({place_info: JSON.stringify({html_attributions: [], result: placeJson(p, true), status: 'OK'})}));
  res.json({ads});
});

module.exports = router;

[
  {"type": 0, "items": [{"appkey": "", "content": "每天做任务，轻松赚积分"}]},
  {"type": 1, "items": []},
  {"type": 2, "items": []},
  {"type": 3, "items": []},
  {"type": 4, "items": []}
]
